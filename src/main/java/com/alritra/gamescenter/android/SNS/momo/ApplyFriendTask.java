/*
 * Runs as a background task that shows a progress dialog while it works. On success it toasts a
 * confirmation that the friend request was sent; errors fall through to the base task's toast
 * handling.
 */
package com.alritra.gamescenter.android.SNS.momo;

import android.app.Activity;
import android.content.Context;

import com.immomo.gamesdk.exception.MDKException;
import com.alritra.gamesdk.util.SDKToast;

public class ApplyFriendTask extends BaseTask<Object, Object, Object>
{
  MProgressDialog dialog;
  String remoteId;
  onShareOb ob;

  public ApplyFriendTask(Context context, String remoteId, onShareOb ob)
  {
    super(context);
    this.dialog = null;
    this.remoteId = remoteId;
    this.ob = ob;
  }

  protected void onPreTask()
  {
    // The dialog is only created for an Activity context, which is why onTaskFinish checks for
    // null before dismissing.
    if (getContext() instanceof Activity) {
      this.dialog = new MProgressDialog(getContext(), this);
      this.dialog.show();
    }
  }

  protected Object executeTask(Object[] params)
    throws MDKException
  {
    return null;
  }

  protected void onTaskFinish()
  {
    if (this.dialog != null)
      this.dialog.dismiss();
  }

  protected void onTaskSuccess(Object result)
  {
    SDKToast.Toast("申请发送添加成功");
  }
}
