/*
 * Shown after a question is sent: it supplies its layout, and when data setup runs it fades in the
 * iv_paper_flight image and plays a short raw sound.
 */
package com.beltenor.xzccparent.ui.me.store;

import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

public class GriefGroceryStoreSendSuccessActivity extends BaseActivity {

  @BindView(R.id.iv_paper_flight)
  ImageView iv_paper_flight;

  @Override
  public int getLayoutId() {
    return R.layout.activity_grief_grocery_store_send_success;
  }

  @Override
  public void initData2() {
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_0to1);
    iv_paper_flight.startAnimation(animation);
    // The player frees itself in its completion listener, so nothing else holds or releases it;
    // start is called only after that listener is attached.
    MediaPlayer player = MediaPlayer.create(this,R.raw.xiu);
    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        mp.release();
      }
    });
    player.start();
  }
}
