/*
 * Wraps AsyncTask in a template whose final lifecycle methods call overridable hooks in a fixed
 * order. onPreTask runs on the UI thread, then executeTask in the background, then onTaskFinish
 * followed by either onTaskSuccess or onTaskError. The background result and any MDKException
 * travel together in one AsyncResult, so a failure off the UI thread is reported back on it.
 */
package com.alritra.gamescenter.android.SNS.momo;

import android.content.Context;
import android.os.AsyncTask;

import com.immomo.gamesdk.exception.MDKException;
import com.alritra.gamesdk.util.SDKToast;

public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, AsyncResult<Result>>
{
  private Context context = null;

  public BaseTask(Context context)
  {
    this.context = context;
  }

  protected final AsyncResult<Result> doInBackground(Params[] params)
  {
    AsyncResult<Result> result = new AsyncResult<>();

    try
    {
      result.result = executeTask(params);
    }
    catch (MDKException e)
    {
      result.exception = e;
    }
    return result;
  }

  protected final void onPostExecute(AsyncResult<Result> result)
  {
    onTaskFinish();
    // onTaskFinish runs first, so a subclass can close its dialog before any success or error
    // toast appears.
    if (result.exception == null)
      onTaskSuccess(result.result);
    else
      onTaskError(result.exception);
  }

  protected final void onPreExecute()
  {
    onPreTask();
  }

  protected abstract Result executeTask(Params[] params)
    throws MDKException;

  protected void onPreTask()
  {
  }

  protected void onTaskSuccess(Result result)
  {
  }

  protected void onTaskError(MDKException e)
  {
    // Toasts the exception message, or a generic retry message when the message is empty.
    if (e != null) {
      e.printStackTrace();

      if (!StringUtils.isEmpty(e.getMessage()))
        SDKToast.Toast(e.getMessage());
      else
        SDKToast.Toast("请求失败，请重试");
    }
  }

  protected void onTaskFinish()
  {
  }

  public Context getContext()
  {
    return this.context;
  }
}
