/*
 * Splash screen: shows a fullscreen layout with the rounded app icon and name, both fading in over
 * 2000 ms. When launched with ACTION_VIEW and a data Uri, it forwards the Uri as a
 * playFromFileManager event. If MusicService is not running, a Timer posts it after 3000 ms;
 * otherwise it is posted at once. Either way it then starts SplashLoader if the "isAgree"
 * preference is true, or shows the privacy dialog with a PrivacyCallback.
 */
package com.dranenex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import helper.PrivacyCallback;
import helper.SplashLoader;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dranenex.app.model.Event;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.CommonUtils;
import com.dranenex.app.utils.EventBusUtil;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.widget.statelayout.SimpleAnimationListener;
import com.xuexiang.xutil.app.ServiceUtils;
import com.xuexiang.xutil.display.ImageUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 *
 */
public class SplashActivity extends XPageActivity {
    public static final int defaultCode = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        XUI.initTheme(this);  //程序化自定义安卓原生状态栏
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BarUtils.transparentNavBar(this);
        setContentView(R.layout.activity_splash);
        ImageView imageView=findViewById(R.id.img);
        imageView.setImageBitmap((ImageUtils.toRound(ImageUtils.getBitmap(R.mipmap.app_icon))));
        ViewUtils.fadeIn(imageView,2000,new SimpleAnimationListener());
        TextView textView=findViewById(R.id.name);
        ViewUtils.fadeIn(textView,2000,new SimpleAnimationListener());
        // Both the action and the data must be non-null before the view-intent path is taken; any
        // other launch falls through to the loader or privacy step below.
        if(getIntent().getAction()!=null&&getIntent().getData()!=null)
            if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
            Uri uri= getIntent().getData();
            if(uri!=null){
                // The service check decides between posting now and posting after the 3000 ms
                // delay via PlayTimerTask.
                if(!ServiceUtils.isServiceRunning(MusicService.class.getName())){
                    final Timer timer=new Timer();
                    final PlayTimerTask playTask=new PlayTimerTask(uri);
                    timer.schedule(new TimerTask(){
                        @Override
                        public void run(){
                            try{
                                playTask.run();
                            }finally{
                                // Cancelling in finally ends the Timer's thread after this one
                                // run, even if posting throws.
                                timer.cancel();
                            }
                        }
                    },3000);
                }
                else{
                    Event e=new Event();
                    e.setCommand(Event.Command.playFromFileManager);
                    e.setData(uri.toString());
                    EventBusUtil.getEvent().post(e);
                }
                if(SPUtils.getInstance().getBoolean("isAgree")){
                    new SplashLoader(this).start();
                }else{
                    CommonUtils.showPrivacyDialog(this, new PrivacyCallback(this,defaultCode));
                }
                // The return keeps the loader or privacy dialog below from being started a second
                // time for the same launch.
                return;
            }
        }
        if(SPUtils.getInstance().getBoolean("isAgree")){
            new SplashLoader(this).start();
        }else{
            CommonUtils.showPrivacyDialog(this, new PrivacyCallback(this,defaultCode));
        }

    }


}
