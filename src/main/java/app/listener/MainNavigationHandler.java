/*
 * Handles the main activity's navigation drawer and receives the result of the video picker it
 * launches. Checkable drawer items switch the main ViewPager to the tab whose title matches. Other
 * items are matched by id to open a page, show the sleep timer sheet, launch the video picker or
 * ask to confirm exit. The picker result comes back through onActivityResult, which resolves the
 * chosen uri to a file and opens it in VideoActivity. The handler keeps only the owning activity
 * and reaches every view through that activity's binding.
 */
package app.listener;

import com.dranenex.app.R;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.activity.VideoActivity;
import app.databinding.DrawerBinding;
import app.dialog.SleepTimerDialog;
import app.dialog.DismissListener;
import app.eventbus.MessageBus;
import com.dranenex.app.fragment.AboutFragment;
import com.dranenex.app.fragment.AirDspFragment;
import com.dranenex.app.fragment.DemoFragment;
import com.dranenex.app.fragment.LicenseFragment;
import com.dranenex.app.fragment.ScanFragment;
import com.dranenex.app.fragment.ServerFragment;
import com.dranenex.app.fragment.SettingsFragment;
import com.dranenex.app.fragment.StorageFragment;
import com.dranenex.app.fragment.SubFragment;
import com.dranenex.app.fragment.ToolFragment;
import com.dranenex.app.fragment.dsp.DspFragment;
import com.dranenex.app.service.MediaPlaybackService;
import com.xuexiang.xpage.base.XPageActivity;

import java.io.File;

public final class MainNavigationHandler implements NavigationView.OnNavigationItemSelectedListener, ActivityResultCallback {
   public final MainActivity activity;

   public MainNavigationHandler(MainActivity owner) {
      this.activity = owner;
   }

   @Override
   public final void onActivityResult(Object o) {
      ActivityResult result = (ActivityResult) o;
      MediaPlaybackService service = MainActivity.service;
      XPageActivity owner = this.activity;
      // Only an OK result (-1, Activity.RESULT_OK) that carries a uri is acted on; a cancelled
      // pick does nothing.
      if (result.getResultCode() == -1) {
         Uri data = result.getData().getData();
         if (data != null) {
            File file = UriUtils.uri2FileNoCacheCopy(data);
            // the picked uri may not resolve to a local file
            if (file != null) {
               Intent intent = new Intent(owner, VideoActivity.class);
               // The file is passed as an absolute path under the "path" extra.
               intent.putExtra("path", file.getAbsolutePath());
               owner.startActivity(intent);
            }
         }
      }
   }

   @Override
   public final boolean onNavigationItemSelected(MenuItem item) {
      MediaPlaybackService service = MainActivity.service;
      MainActivity owner = this.activity;
      // Checkable items return true only when a tab matches; every non-checkable item returns
      // true, even ids not matched below.
      boolean checkable = item.isCheckable();
      boolean selected = false;
      boolean handled = true;
      if (checkable) {
         ((DrawerBinding) owner.binding).innerDrawer.closeDrawers();
         // Linear search over the activity's tab titles, ignoring case; index ends at -1 when
         // nothing matches. Example: titles Songs and Albums with item "albums" give index 1.
         int index = 0;
         while (true) {
            String[] titles = owner.tabTitles;
            if (index >= titles.length) {
               index = -1;
               break;
            }
            if (titles[index].equalsIgnoreCase((String) item.getTitle())) {
               break;
            }
            index++;
         }
         if (index != -1) {
            ((Toolbar) ((DrawerBinding) owner.binding).navHeader.buttonOne).setTitle(item.getTitle());
            ViewPager pager = (ViewPager) ((DrawerBinding) owner.binding).navHeader.buttonTwo;
            // The toolbar title and the pager move together, and the pager switch is not animated.
            pager.setCurrentItem(index, false);
            selected = true;
         }
         return selected;
      }
      int itemId = item.getItemId();
      // The DSP, scan, file manager, test, settings and about items close the drawer before
      // opening a page; tools, AirDSP, media server, sub and license open without closing it.
      if (itemId == R.id.nav_dsp) {
         owner.closeDrawer();
         owner.openPage(DspFragment.class);
      } else if (itemId == R.id.nav_scan) {
         owner.closeDrawer();
         owner.openPage(ScanFragment.class);
      } else if (itemId == R.id.nav_tools) {
         owner.openPage(ToolFragment.class);
      } else if (itemId == R.id.nav_airdsp) {
         owner.openPage(AirDspFragment.class);
      } else if (itemId == R.id.nav_mediaserver) {
         owner.openPage(ServerFragment.class);
      } else if (itemId == R.id.nav_timer) {
         ((DrawerBinding) owner.binding).innerDrawer.closeDrawers();
         // The sleep timer controller is given its listener, activity, dialog and views before any
         // click can reach it.
         SleepTimerDialog controller = new SleepTimerDialog();
         // This listener is also the one added to the message bus just before the sheet is shown.
         PlaybackEventListener busListener = controller.listener = new PlaybackEventListener(controller, 5);
         controller.activity = owner;
         // The sheet is full width (-1) and screen height divided by 1.6 tall; a 1600 px screen
         // gives 1000 px.
         ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, (int) (ScreenUtils.getScreenHeight() / 1.6F));
         BottomSheetDialog dialog = new BottomSheetDialog(owner);
         controller.dialog = dialog;
         View view = LayoutInflater.from(owner).inflate(R.layout.dialog_timer, null, true);
         dialog.setContentView(view, params);
         dialog.setCancelable(true);
         dialog.setCanceledOnTouchOutside(true);
         LinearLayout idleLayout = (LinearLayout) view.findViewById(R.id.timer_control);
         controller.idleView = idleLayout;
         LinearLayout playingLayout = (LinearLayout) view.findViewById(R.id.timer_view);
         controller.activeView = playingLayout;
         controller.infoText = (TextView) view.findViewById(R.id.down_timer);
         // One controller serves as click listener for the custom button and every preset button.
         view.findViewById(R.id.timer_custom_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_10_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_15_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_20_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_25_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_30_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_35_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_40_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_45_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_50_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_55_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_60_btn).setOnClickListener(controller);
         view.findViewById(R.id.timer_stop).setOnClickListener(new com.google.android.material.datepicker.f_2(controller, 26));
         // With a service present, a null progress ticker shows the idle controls and hides the
         // countdown (0 is VISIBLE, 8 is GONE), and an existing ticker does the reverse; with no
         // service both keep their layout visibility.
         if (MainActivity.service != null) {
            if (MediaPlaybackService.progressTicker == null) {
               idleLayout.setVisibility(0);
               playingLayout.setVisibility(8);
            } else {
               idleLayout.setVisibility(8);
               playingLayout.setVisibility(0);
            }
         }
         dialog.setOnDismissListener(new DismissListener(controller, 1));
         MessageBus.getInstance();
         MessageBus.addListener(busListener);
         dialog.show();
      } else if (itemId == R.id.nav_sub) {
         owner.openPage(SubFragment.class);
      } else if (itemId == R.id.nav_license) {
         owner.openPage(LicenseFragment.class);
      } else if (itemId == R.id.nav_video) {
         Intent intent = new Intent("android.intent.action.GET_CONTENT");
         intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
         intent.setType("video/*");
         intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
         intent.addCategory("android.intent.category.DEFAULT");
         intent.addFlags(536870912);
         intent.putExtra("android.provider.extra.INITIAL_URI",
                 Uri.parse("content://com.android.externalstorage.documents/document/primary%3A"));
         intent.addFlags(1);
         owner.resultLauncher.launch(intent);
         owner.closeDrawer();
      } else if (itemId == R.id.nav_filemanager) {
         owner.closeDrawer();
         owner.openPage(StorageFragment.class);
      } else if (itemId == R.id.nav_test) {
         owner.closeDrawer();
         owner.openPage(DemoFragment.class);
      } else if (itemId == R.id.nav_settings) {
         owner.closeDrawer();
         owner.openPage(SettingsFragment.class);
      } else if (itemId == R.id.nav_about) {
         owner.closeDrawer();
         owner.openPage(AboutFragment.class);
      } else if (itemId == R.id.nav_exit_app) {
         // Exit confirmation: DialogClickListener kind 0 exits the app from the positive button,
         // and kind 1 does nothing on the negative one.
         AlertDialog.Builder builder = new AlertDialog.Builder(owner);
         builder.setTitle(2131886541);
         builder.setMessage(2131886672);
         builder.setPositiveButton(2131886237, new DialogClickListener(0));
         builder.setNegativeButton(2131886228, new DialogClickListener(1));
         builder.show();
      }
      return handled;
   }
}
