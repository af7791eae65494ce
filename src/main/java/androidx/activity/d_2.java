package androidx.activity;

import com.dranenex.app.R;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import app.databinding.DrawerBinding;

import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.service.MediaPlaybackService;

/**
 * One Runnable class serves many posted tasks: the type a picks which cast is applied to b, so a
 * type paired with the wrong target fails with ClassCastException. The app posts types 20 and 21;
 * the library tasks that the shrinker had merged into this class (types 1 to 19) run in their own
 * libraries again and are not kept here.
 */
public final class d_2 implements Runnable {

  public final int a;
  public final Object b;

  public d_2(Object target, int type) {
    this.a = type;
    this.b = target;
  }


  @Override
  public final void run() {
    switch (a) {
      case 0:
        ((ComponentActivity)b).invalidateMenu();
        break;
      case 20:
        EditText editText = (EditText) b;
        // Nothing is shown if the input method service is unavailable.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.showSoftInput(editText, 0);
        }
        break;
      // Any type not listed above lands here, so b must be a MainActivity.
      default:
        BaseActivity mainActivity = (MainActivity) b;
        MediaPlaybackService service = MainActivity.service;
        // play/pause icon follows the playback state
        if (MediaPlaybackService.player.isPlaying()) {
          ((AppCompatImageView) ((DrawerBinding) mainActivity.binding).navHeader.compatImageView).setImageResource(R.drawable.mini_pause2);
        } else {
          ((AppCompatImageView) ((DrawerBinding) mainActivity.binding).navHeader.compatImageView).setImageResource(R.drawable.mini_play2);
        }
        break;
    }

  }
}
