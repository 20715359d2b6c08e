/*
 * Runs an animated walkthrough of notification cleaning. onCreate marks the guide as shown in the
 * notification_clean preferences and binds the views. It then builds one long sequential
 * AnimatorSet in which list rows collapse one by one while matching icons pop in, and it schedules
 * a delayed runnable on the main handler timed from that set's total duration. onDestroy stops the
 * star view's animator, and onPostCreate installs a window-insets listener on the root layout. The
 * static updateIntro writes into views that onCreate binds, so it can only run after onCreate.
 */
package fancy.lib.telsara.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.view.FlashButton;

import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;

import e3.c_2;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.telsara.ui.view.ShiningStarView;

import fancybattery.clean.security.phonemaster.R;

import androidx.core.view.ViewCompat;

import app.telsara.ui.GuideStep1Listener;
import app.telsara.ui.GuideStep2Listener;
import app.telsara.ui.GuideStep3Listener;
import app.telsara.ui.ShowViewAfterAnimationListener;

import app.handlers.ActivityActionRunnable;
import app.handlers.ScreenshotActionClickListener;
import app.handlers.VirusActionClickListener;

import java.util.WeakHashMap;

import app.core2.Logger;

import marker.ActivityMarker;

import telsara.TelsaRaManager;

import presenter.Presenter;

public class TelsaRaGuideActivity extends AppBaseActivity<Presenter> implements ActivityMarker
{
	public static final Logger LOG = new Logger("TelsaRaGuideActivity");
	/**
	 * Bound to the main looper so that the runnable posted from onCreate runs on the UI thread,
	 * where views may be touched.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public ImageView icon1;
	public ImageView icon2;
	public ImageView icon3;
	public FlashButton openCleanButton;
	public TextView descTextView;
	public ShiningStarView starView;
	public TextView introTextView;
	public TextView introDetailsTextView;
	public TextView introCountTextView;
	public ViewGroup topItemLayout;
	public ImageView listItem1;
	public ImageView listItem2;
	public ImageView listItem3;

	/**
	 * Static and given the activity explicitly; it needs onCreate to have bound both text views
	 * first. The count is shown as a plain decimal, so 12 becomes "12".
	 */
	public static void updateIntro(TelsaRaGuideActivity telsaRaGuideActivity, int i)
	{
		telsaRaGuideActivity.introDetailsTextView.setText(telsaRaGuideActivity.getString(R.string.desc_noti_title));
		telsaRaGuideActivity.introCountTextView.setText(String.valueOf(i));
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_notification_clean_guide);
		// Remember that the guide has been shown.
		SharedPreferences sharedPreferences = TelsaRaManager.getInstance(this).context.getSharedPreferences("notification_clean", 0);
		SharedPreferences.Editor editor;
		// With no preferences object there is no editor, and the shown flag is simply not saved.
		if (sharedPreferences == null)
		{
			editor = null;
		}
		else
		{
			editor = sharedPreferences.edit();
		}
		if (editor != null)
		{
			editor.putBoolean("notification_clean_show_guide", true);
			// apply writes in the background, so onCreate does not wait on disk.
			editor.apply();
		}
		ImageView backgroundImageView = (ImageView) findViewById(R.id.iv_background);
		ViewGroup.LayoutParams layoutParams = backgroundImageView.getLayoutParams();
		Point screenSize = AppUtils.getScreenSize(this);
		// The background height is 1.3 times the screen width; for example, 1080 px wide gives
		// 1404 px tall.
		layoutParams.height = (int) (((double) screenSize.x) * 1.3d);
		backgroundImageView.setLayoutParams(layoutParams);
		this.openCleanButton = (FlashButton) findViewById(R.id.btn_open_clean);
		this.openCleanButton.setFlashEnabled(false);
		this.openCleanButton.setOnClickListener(new ScreenshotActionClickListener(this, 2));
		findViewById(R.id.btn_close).setOnClickListener(new VirusActionClickListener(this, 2));
		this.starView = (ShiningStarView) findViewById(R.id.star_view);
		this.descTextView = (TextView) findViewById(R.id.tv_desc_guide);
		this.introTextView = (TextView) findViewById(R.id.tv_intro);
		this.introDetailsTextView = (TextView) findViewById(R.id.tv_intro_details);
		this.introCountTextView = (TextView) findViewById(R.id.tv_intro_count);
		this.topItemLayout = (ViewGroup) findViewById(R.id.rl_top_item);
		this.listItem1 = (ImageView) findViewById(R.id.iv_list_item1);
		this.listItem2 = (ImageView) findViewById(R.id.iv_list_item2);
		this.listItem3 = (ImageView) findViewById(R.id.iv_list_item3);
		this.icon1 = (ImageView) findViewById(R.id.iv_icon_1);
		this.icon2 = (ImageView) findViewById(R.id.iv_icon_2);
		this.icon3 = (ImageView) findViewById(R.id.iv_icon_3);
		// Icons start at scale 0 so they stay invisible until their appear sets grow them; their
		// alpha animators also start from 0.
		this.icon1.setScaleX(0.0f);
		this.icon1.setScaleY(0.0f);
		this.icon2.setScaleX(0.0f);
		this.icon2.setScaleY(0.0f);
		this.icon3.setScaleX(0.0f);
		this.icon3.setScaleY(0.0f);
		LOG.log("==> startGuideAnimation");
		// Pixel offsets shared by the row animations: -67 dp is one row's height upward, and (112
		// dp, -7 dp) is the pivot the rows shrink toward. At density 3 these are -201, 336 and -21
		// px.
		int dpToPx = -DensityUtils.dpToPx(67.0f);
		int dpToPx2 = DensityUtils.dpToPx(112.0f);
		int dpToPx3 = -DensityUtils.dpToPx(7.0f);
		// The description slides up from 100 px below its place while fading in, both over 1000
		// ms.
		ObjectAnimator descTextAnimation = ObjectAnimator.ofFloat(this.descTextView, View.TRANSLATION_Y, new float[]{100.0f, 0.0f});
		descTextAnimation.setDuration(1000);
		descTextAnimation.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator descTextAnimation2 = ObjectAnimator.ofFloat(this.descTextView, View.ALPHA, new float[]{0.0f, 1.0f});
		descTextAnimation2.setDuration(1000);
		descTextAnimation2.setInterpolator(new DecelerateInterpolator());
		AnimatorSet descFadeInSet = new AnimatorSet();
		descFadeInSet.playTogether(new Animator[]{descTextAnimation, descTextAnimation2});
		ObjectAnimator topItemLayoutAnimation = ObjectAnimator.ofFloat(this.topItemLayout, View.SCALE_X, new float[]{1.0f, 1.32f});
		// The pivot at (112 dp, 60 dp) is the point from which the top item grows to 1.32 times
		// its size over 500 ms.
		this.topItemLayout.setPivotX((float) DensityUtils.dpToPx(112.0f));
		this.topItemLayout.setPivotY((float) DensityUtils.dpToPx(60.0f));
		topItemLayoutAnimation.setDuration(500);
		topItemLayoutAnimation.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator topItemLayoutAnimation2 = ObjectAnimator.ofFloat(this.topItemLayout, View.SCALE_Y, new float[]{1.0f, 1.32f});
		topItemLayoutAnimation2.setDuration((long) 500);
		topItemLayoutAnimation2.setInterpolator(new DecelerateInterpolator());
		// The intro text fades out while the top item grows.
		ObjectAnimator introTextAnimation = ObjectAnimator.ofFloat(this.introTextView, View.ALPHA, new float[]{1.0f, 0.0f});
		descTextAnimation2.setDuration(1000);
		descTextAnimation2.setInterpolator(new DecelerateInterpolator());
		AnimatorSet topItemLayoutAnimSet = new AnimatorSet();
		topItemLayoutAnimSet.playTogether(new Animator[]{topItemLayoutAnimation, topItemLayoutAnimation2, introTextAnimation});
		Animator icon1AnimX = ObjectAnimator.ofFloat(this.listItem1, View.SCALE_X, new float[]{1.0f, 0.0f});
		this.listItem1.setPivotX((float) dpToPx2);
		this.listItem1.setPivotY((float) dpToPx3);
		icon1AnimX.setInterpolator(new DecelerateInterpolator());
		Animator icon1AnimY = ObjectAnimator.ofFloat(this.listItem1, View.SCALE_Y, new float[]{1.0f, 0.0f});
		icon1AnimY.setInterpolator(new DecelerateInterpolator());
		Animator icon1AnimAlpha = ObjectAnimator.ofFloat(this.listItem1, View.ALPHA, new float[]{1.0f, 0.0f});
		icon1AnimAlpha.setInterpolator(new DecelerateInterpolator());
		AnimatorSet icon1RemoveAnim = new AnimatorSet();
		icon1RemoveAnim.playTogether(new Animator[]{icon1AnimX, icon1AnimY, icon1AnimAlpha});
		// The set's duration overrides its children's, so the first row's scale and fade all take
		// 800 ms.
		icon1RemoveAnim.setDuration(800);
		// While the first row collapses, rows two and three rise by one row height in step with
		// it.
		ObjectAnimator shiftList2Up = ObjectAnimator.ofFloat(this.listItem2, View.TRANSLATION_Y, new float[]{0.0f, (float) dpToPx});
		shiftList2Up.setDuration(800);
		shiftList2Up.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator shiftList3Up = ObjectAnimator.ofFloat(this.listItem3, View.TRANSLATION_Y, new float[]{0.0f, (float) dpToPx});
		shiftList3Up.setDuration(800);
		shiftList3Up.setInterpolator(new DecelerateInterpolator());
		AnimatorSet removeAnimSet = new AnimatorSet();
		removeAnimSet.playTogether(new Animator[]{icon1RemoveAnim, shiftList2Up, shiftList3Up});
		ObjectAnimator icon1Scale = ObjectAnimator.ofFloat(this.icon1, View.SCALE_X, new float[]{0.0f, 1.0f});
		icon1Scale.setInterpolator(new DecelerateInterpolator());
		Animator icon1AlphaAnim = ObjectAnimator.ofFloat(this.icon1, View.SCALE_Y, new float[]{0.0f, 1.0f});
		icon1AlphaAnim.setInterpolator(new DecelerateInterpolator());
		Animator icon1AlphaAnim2 = ObjectAnimator.ofFloat(this.icon1, View.ALPHA, new float[]{0.0f, 1.0f});
		icon1AlphaAnim2.setInterpolator(new DecelerateInterpolator());
		AnimatorSet icon1AddAnim = new AnimatorSet();
		icon1AddAnim.playTogether(new Animator[]{icon1Scale, icon1AlphaAnim, icon1AlphaAnim2});
		// The first icon pops in over 100 ms once the first row is gone.
		icon1AddAnim.setDuration(100);
		ObjectAnimator icon2Scale = ObjectAnimator.ofFloat(this.listItem2, View.SCALE_X, new float[]{1.0f, 0.0f});
		this.listItem2.setPivotX((float) dpToPx2);
		this.listItem2.setPivotY((float) dpToPx3);
		icon2Scale.setDuration(800);
		icon2Scale.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator icon2Scale2 = ObjectAnimator.ofFloat(this.listItem2, View.SCALE_Y, new float[]{1.0f, 0.0f});
		icon2Scale2.setDuration(800);
		icon2Scale2.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator icon2Alpha = ObjectAnimator.ofFloat(this.listItem2, View.ALPHA, new float[]{1.0f, 0.0f});
		icon2Alpha.setDuration(800);
		icon2Alpha.setInterpolator(new DecelerateInterpolator());
		// The third row continues from the offset left by the first shift, moving from one to two
		// row heights up; starting it at 0 would make it jump back down first.
		ObjectAnimator shiftList3Up2 = ObjectAnimator.ofFloat(this.listItem3, View.TRANSLATION_Y, new float[]{(float) dpToPx, (float) (dpToPx * 2)});
		shiftList3Up2.setDuration(800);
		shiftList3Up2.setInterpolator(new DecelerateInterpolator());
		AnimatorSet icon2RemoveAnim = new AnimatorSet();
		icon2RemoveAnim.playTogether(new Animator[]{icon2Scale, icon2Scale2, icon2Alpha});
		AnimatorSet icon2RemoveSet = new AnimatorSet();
		icon2RemoveSet.playTogether(new Animator[]{icon2RemoveAnim, shiftList3Up2});
		ObjectAnimator icon2ScaleX = ObjectAnimator.ofFloat(this.icon2, View.SCALE_X, new float[]{0.0f, 1.0f});
		icon2ScaleX.setDuration(100);
		icon2ScaleX.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator icon2ScaleY = ObjectAnimator.ofFloat(this.icon2, View.SCALE_Y, new float[]{0.0f, 1.0f});
		icon2ScaleY.setDuration(100);
		icon2ScaleY.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator icon2Alpha2 = ObjectAnimator.ofFloat(this.icon2, View.ALPHA, new float[]{0.0f, 1.0f});
		icon2Alpha2.setDuration(100);
		icon2Alpha2.setInterpolator(new DecelerateInterpolator());
		AnimatorSet icon2AppearSet = new AnimatorSet();
		icon2AppearSet.playTogether(new Animator[]{icon2ScaleX, icon2ScaleY, icon2Alpha2});
		// The last row shrinks linearly but fades with deceleration, all over 800 ms.
		ObjectAnimator icon3RemoveScaleX = ObjectAnimator.ofFloat(this.listItem3, View.SCALE_X, new float[]{1.0f, 0.0f});
		this.listItem3.setPivotX((float) dpToPx2);
		this.listItem3.setPivotY((float) dpToPx3);
		icon3RemoveScaleX.setDuration(800);
		icon3RemoveScaleX.setInterpolator(new LinearInterpolator());
		ObjectAnimator icon3RemoveScaleY = ObjectAnimator.ofFloat(this.listItem3, View.SCALE_Y, new float[]{1.0f, 0.0f});
		icon3RemoveScaleY.setDuration(800);
		icon3RemoveScaleY.setInterpolator(new LinearInterpolator());
		ObjectAnimator icon3RemoveAlpha = ObjectAnimator.ofFloat(this.listItem3, View.ALPHA, new float[]{1.0f, 0.0f});
		icon3RemoveAlpha.setDuration(800);
		icon3RemoveAlpha.setInterpolator(new DecelerateInterpolator());
		AnimatorSet icon3RemoveSet = new AnimatorSet();
		icon3RemoveSet.playTogether(new Animator[]{icon3RemoveScaleX, icon3RemoveScaleY, icon3RemoveAlpha});
		ObjectAnimator icon3AppearScaleX = ObjectAnimator.ofFloat(this.icon3, View.SCALE_X, new float[]{0.0f, 1.0f});
		icon3AppearScaleX.setDuration(100);
		icon3AppearScaleX.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator icon3AppearScaleY = ObjectAnimator.ofFloat(this.icon3, View.SCALE_Y, new float[]{0.0f, 1.0f});
		icon3AppearScaleY.setDuration(100);
		icon3AppearScaleY.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator icon3AppearAlpha = ObjectAnimator.ofFloat(this.icon3, View.ALPHA, new float[]{0.0f, 1.0f});
		icon3AppearAlpha.setDuration(100);
		icon3AppearAlpha.setInterpolator(new DecelerateInterpolator());
		AnimatorSet icon3AppearSet = new AnimatorSet();
		icon3AppearSet.playTogether(new Animator[]{icon3AppearScaleX, icon3AppearScaleY, icon3AppearAlpha});
		// Returns the top item from 1.32 back to normal size as the final step.
		ObjectAnimator shiningStar1 = ObjectAnimator.ofFloat(this.topItemLayout, View.SCALE_X, new float[]{1.32f, 1.0f});
		shiningStar1.setInterpolator(new AccelerateDecelerateInterpolator());
		ObjectAnimator shiningStar2 = ObjectAnimator.ofFloat(this.topItemLayout, View.SCALE_Y, new float[]{1.32f, 1.0f});
		shiningStar2.setInterpolator(new AccelerateDecelerateInterpolator());
		AnimatorSet starAnimatorSet = new AnimatorSet();
		starAnimatorSet.playTogether(new Animator[]{shiningStar1, shiningStar2});
		// This 500 ms delay is part of the sequence and counts in getTotalDuration.
		starAnimatorSet.setStartDelay(500);
		starAnimatorSet.setDuration(800);
		// Step listeners go only on the three row-removal phases, and each is built with this
		// activity.
		removeAnimSet.addListener(new GuideStep1Listener(this));
		icon2RemoveSet.addListener(new GuideStep2Listener(this));
		icon3RemoveSet.addListener(new GuideStep3Listener(this));
		AnimatorSet guideAnimSet = new AnimatorSet();
		// Each set starts when the previous one ends. The lengths are 1000, 500, 800, 100, 800,
		// 100, 800 and 100 ms, then a 500 ms delay plus 800 ms, for 5500 ms in total.
		guideAnimSet.playSequentially(new Animator[]{
				descFadeInSet, topItemLayoutAnimSet, removeAnimSet, icon1AddAnim, icon2RemoveSet,
				icon2AppearSet, icon3RemoveSet, icon3AppearSet, starAnimatorSet
		});
		// The flash starts two seconds before the whole guide animation ends.
		long shiningStarDelay = guideAnimSet.getTotalDuration() - 2000;
		// With the 5500 ms total, this logs 3500.
		LOG.log("flashTiming: " + shiningStarDelay);
		// Posted just before start so both timelines begin together; the runnable is built with
		// this activity and the value 4.
		this.handler.postDelayed(new ActivityActionRunnable(this, 4), shiningStarDelay);
		guideAnimSet.start();
		// Added right after start; it still receives the end callback, which arrives on a later
		// frame.
		guideAnimSet.addListener(new ShowViewAfterAnimationListener(this));
	}

	@Override
	public final void onDestroy()
	{
		ShiningStarView shiningStarView = this.starView;
		// The star view's animator may be null; it is cancelled and cleared so it does not keep
		// running once this activity is gone.
		if (shiningStarView.animator != null)
		{
			shiningStarView.animator.cancel();
			shiningStarView.animator = null;
		}
		super.onDestroy();
	}

	@Override
	public final void onPostCreate(Bundle bundle)
	{
		super.onPostCreate(bundle);
		View rootView = findViewById(R.id.ll_root);
		c_2 listener = new c_2();
		// Done in onPostCreate, after setContentView, so the root view exists when c_2 is attached
		// as its insets listener.
		ViewCompat.setOnApplyWindowInsetsListener(rootView, listener);
	}
}
