/*
 * Shows a task screen of four numbered tasks plus a lottery entry panel, backed by one
 * TaskInfoBean fetched from the server. loadData requests the info, and onCompleted stores it and
 * repaints every row and the panel. A task button sets currentTaskNum, then either submits that
 * task or closes the screen; the submit response updates the diamond count, shows a reward dialog
 * and repaints that row. The dialog's onApply plays a rewarded video, and a reward for the
 * matching placement submits the task again. When every task has state 2 or more and the lottery
 * state has reached its limit, a PageEvent(3) is posted.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualarel.game.pixel.AdManager;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.TaskBean;
import com.qualarel.game.pixel.bean.TaskInfoBean;
import com.qualarel.game.pixel.event.LotteryStateEvent;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.views.FontTextView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.PixelDialogs;
import app.common.ToastUtils;
import listeners.DialogCallback;

public class TaskActivity extends SimpleBaseActivity implements DialogCallback, RtResultCallbackListener {

  @Bind(R.id.cl_lottery) ConstraintLayout clLottery;
  @Bind(R.id.iv_red_dot) ImageView ivRedDot;
  @Bind(R.id.tv_progress_done) FontTextView tvProgressDone;
  @Bind(R.id.tv_progress_upload) FontTextView tvProgressUpload;
  @Bind(R.id.tv_progress_share) FontTextView tvProgressShare;
  @Bind(R.id.tv_progress_tools) FontTextView tvProgressTools;
  @Bind(R.id.tv_button_done) FontTextView tvButtonDone;
  @Bind(R.id.tv_button_upload) FontTextView tvButtonUpload;
  @Bind(R.id.tv_button_share) FontTextView tvButtonShare;
  @Bind(R.id.tv_button_tools) FontTextView tvButtonTools;
  @Bind(R.id.iv_button_done) ImageView ivButtonDone;
  @Bind(R.id.iv_button_upload) ImageView ivButtonUpload;
  @Bind(R.id.iv_button_share) ImageView ivButtonShare;
  @Bind(R.id.iv_button_tools) ImageView ivButtonTools;

  /**
   * Loaded lazily; once non-null, the red dot's pulse has already been started and will not be
   * started again.
   */
  private Animation redDotAnimation;
  /**
   * Null until the first getTaskInfo response arrives; the submit response updates task states
   * inside this object in place.
   */
  private TaskInfoBean taskInfo;
  /**
   * Number of the last tapped task, with done = 1, upload = 2, tools = 3 and share = 4.
   * submitTaskRequest sends it and updateTaskState uses it to pick the row, so it must be set
   * before either runs.
   */
  private int currentTaskNum;

  @Override protected int getLayoutId() {
    return R.layout.activity_task;
  }

  @Override protected void onPreload() {

  }

  /**
   * The progress indicator shown here is dismissed by onErr or onCompleted; request code 100001
   * routes the reply to the task-info branch.
   */
  @Override protected void loadData() {
    showProgress();
    ReqParamsJSONUtils.getmReqParamsInstance()
        .getTaskInfo(TaskActivity.this.getApplicationContext(),
            100001, this);
  }

  @Override public void onSkip() {

  }

  @Override public void onClose() {

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so lottery events are received for the
    // activity's whole lifetime, including while LotteryActivity is in front.
    EventBus.getDefault().register(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The new lottery state replaces the stored one, then the panel is redrawn and the lottery-ready
   * check runs again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(LotteryStateEvent event) {
    taskInfo.setLotteryState(event.getLotteryState());
    updateLotteryView();
    checkLotteryReady();
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, so the rewarded-video listener is set again each time the screen
    // returns to the foreground.
    registerRewardedVideo();
  }

  private void registerRewardedVideo() {
    IronSource.setRewardedVideoListener(new RewardedVideoListener() {
      @Override public void onRewardedVideoAdOpened() {
        Log.e("TaskActivity", "onRewardedVideoAdOpened");
      }

      @Override public void onRewardedVideoAdClosed() {
        Log.e("TaskActivity", "onRewardedVideoAdClosed");
      }

      @Override public void onRewardedVideoAvailabilityChanged(boolean b) {
        Log.e("TaskActivity", "onRewardedVideoAvailabilityChanged：" + b);
      }

      @Override public void onRewardedVideoAdStarted() {
        Log.e("TaskActivity", "onRewardedVideoAdStarted");
      }

      @Override public void onRewardedVideoAdEnded() {
        Log.e("TaskActivity", "onRewardedVideoAdEnded");
      }

      // Only a reward for the placement that onCompleted hands to the dialog triggers a second
      // submit. It is posted to the UI thread because submitTaskRequest shows a progress view.
      @Override public void onRewardedVideoAdRewarded(Placement placement) {
        String pName = placement.getPlacementName();
        Log.e("TaskActivity", "onRewardedVideoAdRewarded:" + pName);
        if (pName.equals("任务完成观看视频双倍_1")) {
          runOnUiThread(TaskActivity.this::submitTaskRequest);
        }
      }

      @Override public void onRewardedVideoAdShowFailed(IronSourceError error) {
        Log.e("TaskActivity", "onRewardedVideoAdShowFailed" + error);
      }

      @Override public void onRewardedVideoAdClicked(Placement placement) {
        Log.e("TaskActivity", "onRewardedVideoAdClicked" + placement);
      }
    });
  }

  @OnClick({
      R.id.back_button, R.id.cl_lottery,
      R.id.tv_button_done, R.id.tv_button_upload, R.id.tv_button_share, R.id.tv_button_tools
  }) public void onClick(View view) {
    // Each task button stores its task number before the shared handler runs, so onTaskButtonClick
    // knows which task was tapped.
    switch (view.getId()) {
      case R.id.back_button:
        finish();
        break;
      case R.id.cl_lottery:
        Intent i = new Intent(this, LotteryActivity.class);
        // The current task info is handed to LotteryActivity under the key extra_task_info.
        i.putExtra("extra_task_info", taskInfo);
        startActivity(i);
        break;
      case R.id.tv_button_done:
        currentTaskNum = 1;
        onTaskButtonClick();
        break;
      case R.id.tv_button_upload:
        currentTaskNum = 2;
        onTaskButtonClick();
        break;
      case R.id.tv_button_tools:
        currentTaskNum = 3;
        onTaskButtonClick();
        break;
      case R.id.tv_button_share:
        currentTaskNum = 4;
        onTaskButtonClick();
        break;
    }
  }

  /**
   * Finds the task whose number matches currentTaskNum: state 1 submits it, state 0 closes the
   * screen, and states 2 and 3 do nothing. For example, tapping upload sets 2; if task 2 has state
   * 1, a submit is sent.
   */
  private void onTaskButtonClick() {
    if (taskInfo == null) {
      return;
    }
    List<TaskBean> list = taskInfo.getTaskList();
    for (TaskBean task : list) {
      if (currentTaskNum == task.getTaskNum()) {
        if (task.getTaskState() == 1) {
          submitTaskRequest();
        } else if (task.getTaskState() == 0) {
          finish();
        }
        break;
      }
    }
  }

  /**
   * Sends the task number with the current time in whole seconds (12,345,678 ms becomes 12,345).
   * The reply comes back to onCompleted under request code 100002.
   */
  final void submitTaskRequest() {
    showProgress();
    ReqParamsJSONUtils.getmReqParamsInstance()
        .submitTask(this, 2, currentTaskNum,
            (int) (System.currentTimeMillis() / 1000),
            100002, this);
  }

  /**
   * Only the matching row is redrawn, and the lottery check runs afterwards so that it sees the
   * new state.
   */
  private void updateTaskState(int newState) {
    List<TaskBean> list = taskInfo.getTaskList();
    for (TaskBean task : list) {
      if (currentTaskNum == task.getTaskNum()) {
        task.setTaskState(newState);
        updateTaskView(task);
        break;
      }
    }
    checkLotteryReady();
  }

  private void checkLotteryReady() {
    if (canDrawLottery(taskInfo)) {
      EventBus.getDefault().post(new PageEvent(3));
    }
  }

  /**
   * The limit is 3 when AdManager reports a bonus lottery and 2 otherwise. The result is true only
   * if the lottery state is at least that limit and no task has a state below 2. For example, with
   * no bonus, a lottery state of 2 and task states 2, 3, 2, 1 give false because of the 1.
   */
  private boolean canDrawLottery(TaskInfoBean taskInfo) {
    final int lotteryMaxCount = AdManager.hasBonusLottery() ? 3 : 2;
    boolean result = taskInfo.getLotteryState() >= lotteryMaxCount;
    List<TaskBean> beanList = taskInfo.getTaskList();
    for (TaskBean bean : beanList) {
      if (bean.getTaskState() < 2) {
        return false;
      }
    }
    return result;
  }

  private void refreshTasks() {
    updateLotteryView();
    for (TaskBean task : taskInfo.getTaskList()) {
      updateTaskView(task);
    }
  }

  /**
   * The panel is hidden only when the lottery state equals the limit exactly. Otherwise it is
   * shown, and the pulse starts the first time only, because redDotAnimation stays set afterwards.
   */
  private void updateLotteryView() {
    final int lotteryMaxCount = AdManager.hasBonusLottery() ? 3 : 2;
    if (taskInfo.getLotteryState() == lotteryMaxCount) {
      clLottery.setVisibility(View.GONE);
      ivRedDot.clearAnimation();
    } else {
      clLottery.setVisibility(View.VISIBLE);
      if (redDotAnimation == null) {
        redDotAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        ivRedDot.startAnimation(redDotAnimation);
      }
    }
  }

  /**
   * Maps a task number to its row views, following the same numbering as onClick: 3 is tools and 4
   * is share.
   */
  private void updateTaskView(TaskBean task) {
    FontTextView progressTextView;
    FontTextView actionTextView;
    ImageView actionImageView;
    switch (task.getTaskNum()) {
      case 1:
        progressTextView = tvProgressDone;
        actionTextView = tvButtonDone;
        actionImageView = ivButtonDone;
        break;
      case 2:
        progressTextView = tvProgressUpload;
        actionTextView = tvButtonUpload;
        actionImageView = ivButtonUpload;
        break;
      case 3:
        progressTextView = tvProgressTools;
        actionTextView = tvButtonTools;
        actionImageView = ivButtonTools;
        break;
      case 4:
        progressTextView = tvProgressShare;
        actionTextView = tvButtonShare;
        actionImageView = ivButtonShare;
        break;
      default:
        progressTextView = null;
        actionTextView = null;
        actionImageView = null;
        break;
    }
    /** 进度显示 */
    progressTextView.setText(String.format(getString(R.string.task_progress), task.getDoneCount()));
    /** 按钮显示 */
    switch (task.getTaskState()) {
      case 0: // 未完成，执行任务
        actionTextView.setText(getString(R.string.task_state_0));
        actionTextView.setTextColor(getResources().getColor(R.color.colorTextNormal));
        actionTextView.setBackground(null);
        actionImageView.setVisibility(View.GONE);
        actionTextView.setVisibility(View.VISIBLE);
        break;
      case 1: // 已完成，提交任务
        actionTextView.setText(getString(R.string.task_state_1));
        actionTextView.setTextColor(getResources().getColor(R.color.colorTextActive));
        actionTextView.setBackgroundResource(R.drawable.button_bg);
        actionImageView.setVisibility(View.GONE);
        actionTextView.setVisibility(View.VISIBLE);
        break;
      // Finished states show the check image. The button is made INVISIBLE rather than GONE, so it
      // keeps its space in the layout.
      case 2:
      case 3:
        actionImageView.setVisibility(View.VISIBLE);
        actionTextView.setVisibility(View.INVISIBLE);
        break;
      default:
        break;
    }
  }

  /**
   * Any failure only dismisses the progress view and shows a toast; taskInfo and the displayed
   * rows are left unchanged.
   */
  @Override public void onErr(int errFlag) {
    dismissProgress();
    ToastUtils.showToastResource(this, R.string.err_connect_server);
  }

  @Override public void onCompleted(Object result, int reqCode) {
    dismissProgress();
    if (reqCode == 100001) {
      taskInfo = (TaskInfoBean) result;
      // Stat 10000 repaints everything and 10006 opens the login-expired dialog; any other stat
      // only dismisses the progress view.
      if (taskInfo.getStat() == 10000) {
        refreshTasks();
      } else if (taskInfo.getStat() == 10006) {
        showLoginExpiredDialog();
      }
    } else if (reqCode == 100002) {
      TaskInfoBean infoBean = (TaskInfoBean) result;
      if (infoBean.getStat() == 10000) {
        final int newState = infoBean.getTaskState();
        String placementName = null;
        int coinAdded = infoBean.getAddNumber();
        // The placement is passed to the dialog only when the new state is 2 and a video is
        // available. A state of 3 doubles the amount shown, so an addNumber of 50 is displayed as
        // 100.
        if (newState == 2 && IronSource.isRewardedVideoAvailable()) {
          placementName = "任务完成观看视频双倍_1";
        } else if (newState == 3) {
          coinAdded = coinAdded * 2;
        }
        // The server's total replaces the stored diamond count rather than adding to it.
        AdManager.setDiamondCount(infoBean.getAllNumber(), true);
        /** 显示对话框 */
        PixelDialogs.showRewardDialog(this, placementName, getString(R.string.cancel), getString(R.string.ok),
            coinAdded, this);
        updateTaskState(newState);
      } else if (infoBean.getStat() == 10006) {
        showLoginExpiredDialog();
      }
    }
  }

  /**
   * Plays the rewarded video for the placement the dialog passes back; its reward callback then
   * resubmits the current task.
   */
  @Override public void onApply(String placement) {
    IronSource.showRewardedVideo(placement);
  }
}
