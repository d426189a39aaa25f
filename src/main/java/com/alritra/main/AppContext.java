/*
 * Application subclass that sets up process-wide services at start, in this order: the
 * resource-string context, the notification service, logging, a registered connectivity receiver,
 * then the crash handler. On termination the receiver is unregistered and logging is flagged to
 * exit.
 */
package com.alritra.main;

import android.app.Application;

import com.alritra.libs.log.CLog;
import com.alritra.libs.log.CrashHandler;
import com.alritra.libs.res.GetStringFromIR;
import com.alritra.libs.ssl.connect.ConnectionChangeReceiver;

public class AppContext extends Application{
	
	
	@Override
    public void onCreate() {
        super.onCreate();
        GetStringFromIR.setContext(this);
        
        AlritraGameNotifyService.init( this ) ;
        CLog.init( this )	;
        
        
        
        ConnectionChangeReceiver.init( this );
        ConnectionChangeReceiver.getIns().RegistNetReceiver();
        
        CrashHandler crashHandler = CrashHandler.getInstance();  
        crashHandler.init(this);
    }
	
	@Override
	public void onTerminate()
	{
		super.onTerminate();
		ConnectionChangeReceiver.getIns().UnRegistNetReceiver();
		CLog.getIns().setbExit( true );
	}

}
