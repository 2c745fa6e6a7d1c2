/*
 * Records a voice clip with a press-and-hold MediaRecorderButton and returns the clip's path and
 * duration to the calling activity. findWidgets gives the button the circular progress bar and
 * resets it before initComponent registers the finish and status listeners. While recording,
 * onDuring moves the bar and the time label. A finish callback with code 209 packs the path and
 * duration into the result Intent and closes the screen. Tapping the progress bar plays or stops
 * FileName through MediaPlayUtil, and the view's tag records whether playback is running.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.mp3.MediaPlayUtil;
import com.dalrevex.sharemine.mp3.MediaRecorderButton;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.widget.HoloCircularProgressBar;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.ToastUtils;

/**
 * 录制服务语音
 */
public class ServiceManVoiceAty extends BaseActivity {

	@BindView(R.id.holoCircularProgressBar)
	HoloCircularProgressBar holoCircularProgressBar;
	@BindView(R.id.tvTimePeroid)
	TextView tvTimePeroid;

	/**
	 * Not annotation-bound like the fields above; findWidgets looks it up by id.
	 */
	MediaRecorderButton btRecord;
	private MediaPlayer mPlayer = null;
	/**
	 * Stays empty until a finish callback with code 209 sets it, and the click handler uses that
	 * emptiness to decide between playback and the "record first" toast.
	 */
	private String FileName = "";
	private String voice_time = ""; //语音时长
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_service_man_voice);
	}

	@Override
	protected void findWidgets() {
		btRecord = (MediaRecorderButton) findView(R.id.btn_start);
		btRecord.setHoloCircularProgressBar(holoCircularProgressBar);
		switchColor();
		// Starts the bar empty, so the first onDuring update is the first visible progress.
		holoCircularProgressBar.setProgress(0f);
	}

	protected void switchColor() {
		holoCircularProgressBar.setProgressColor(getResources().getColor(R.color.font_red));
		holoCircularProgressBar.setProgressBackgroundColor(getResources().getColor(R.color.dark_gray));
	}

	@Override
	protected void initComponent() {
		mPlayer = new MediaPlayer();
		//录音完成
		btRecord.setFinishListener(new MediaRecorderButton.RecorderFinishListener() {
			@Override
			public void onRecorderFinish(int what, String path, String voiceTime) {
				// Only code 209 produces a result; any other code leaves the screen open and asks
				// the user to long-press the record button.
				if(what == 209){
					FileName = path;
					voice_time = voiceTime;
					// String.valueOf with a String argument turns a null duration into the text
					// "null", so the extra is never null.
					String voiceTimeStr = String.valueOf(voice_time);
					Intent data = new Intent();
					// The caller reads these two extras under the keys "voice_time" and
					// "FileName".
					data.putExtra("voice_time", voiceTimeStr);
					data.putExtra("FileName", FileName);
					setResult(RESULT_OK, data);
					finish();
				}else{
					ToastUtils.custom("请长按录音按钮录制语音");
				}
			}
		});
		//录音监听
		btRecord.setRecorderStatusListener(new MediaRecorderButton.RecorderStatusListener() {
			@Override
			public void onStart(int what) {
				ToastUtils.custom("开始录音");
			}

			@Override
			public void onDuring(int what) {
				// Each tick scales the reported value against 30.0 for the bar and shows the raw
				// value with a ″ mark; a value of 15 gives progress 0.5 and the label "15″".
				double voiceSigRate = MathUtils.div(what, 30.0);
				holoCircularProgressBar.setProgress((float) voiceSigRate);
				tvTimePeroid.setText(what+"″");
			}

			// Only end code 270 is reported, as a too-short toast; other codes pass silently.
			@Override
			public void onEnd(int what) {
				//录音时间过短
				if(what == 270) {
					ToastUtils.custom("讲话时间太短啦！");
				}
			}
		});
	}

	@Override
	protected void initListener() {
		holoCircularProgressBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( final View view) {
				ToastUtils.custom("点击了");
				try {
					if(!TextUtils.isEmpty(FileName)){
						//录音按钮：已经初始化
						if(null != view.getTag()){
							//当前正在播放录音
							if("showing".equals((String)view.getTag())){
								// A "showing" tag means playback is running, so this tap stops it
								// and marks the view "showed" for the next tap.
								MediaPlayUtil.release();
								view.setTag("showed");
							}else{
								view.setTag("showing");
								//播放语音
								MediaPlayUtil.init(getApplicationContext());
								// Init is repeated before every playback because both the stop
								// path and the completion callback release MediaPlayUtil.
								MediaPlayUtil.playSound(FileName , new MediaPlayer.OnCompletionListener(){
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        // Resetting the tag on completion lets the next tap start
                                        // playback again instead of trying to stop it.
                                        view.setTag("showed");
                                        MediaPlayUtil.release();
                                    }
                                });
							}
						}else{
							// A null tag means the bar has never been tapped, so it is treated the
							// same as "not playing".
							view.setTag("showing");
							//播放语音
							MediaPlayUtil.init(getApplicationContext());
							MediaPlayUtil.playSound(FileName , new MediaPlayer.OnCompletionListener(){
								@Override
								public void onCompletion(MediaPlayer mediaPlayer) {
                                    view.setTag("showed");
                                    MediaPlayUtil.release();
								}
							});
						}
					}else{
						ToastUtils.custom("请先录音");
					}
				} catch (Exception e) {
					// Any exception from playback is printed and swallowed, so a bad file leaves
					// the screen running.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPlayer.release();
		mPlayer = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
