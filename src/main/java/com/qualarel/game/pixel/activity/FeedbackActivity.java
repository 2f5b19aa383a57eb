/*
 * Runs a feedback form. A radio group sets a type from 1 to 5, and up to five gallery images
 * become files shown in a horizontal list that ends in an add footer. Submitting validates the
 * form and sends it with function code 1000, and this activity receives the reply in onCompleted
 * or onErr. The picture-issue type is both the starting state and the only type that makes a photo
 * mandatory.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.BasePixelDotData;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.utils.CustomGridLayoutManager;

import app.pixel.ui2.FileGridAdapter;

import app.binding.SearchFilterBinding;

import app.common.ImageUtils;
import app.common.PixelDialogs;
import app.common.ToastUtils;

import listeners.CloseListener;
import listeners.OptionListener;

import java.io.File;
import java.util.List;

public class FeedbackActivity extends SimpleBaseActivity implements View.OnClickListener, OptionListener, RtResultCallbackListener, CloseListener {

    /**
     * True only while the picture-issue option is checked. It starts true to match feedbackType 1,
     * and submitFeedback uses it to decide whether a photo is required.
     */
    private boolean firstOptionSelected = true;
    private FileGridAdapter photoAdapter;
    /**
     * Type code 1 to 5 taken from the checked radio button and sent unchanged with the request.
     */
    private int feedbackType = 1;
    private SearchFilterBinding binding;

    /**
     * Both views route to onClick, which tells them apart by id: the title closes the screen and
     * the action submits.
     */
    private void bindClickListeners() {
        binding.titleText.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
    }

    /**
     * requestPermission is handed openImagePicker as a callback that receives a boolean. The
     * picker opens only when that boolean is true.
     */
    private void requestGalleryPermission() {
        requestPermission(this::openImagePicker);
    }

    private void openImagePicker(boolean allowed) {
        if (allowed) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 10000 is the value onActivityResult matches to treat the returned
            // intent as a picked image.
            startActivityForResult(photoPickerIntent, 10000);
        }
    }


    @Override
    public void onClose() {
        finish();
    }

    @Override
    protected View createRootView() {
        // binding stays null until this runs. initViews, onFeedbackTypeChanged and submitFeedback
        // all reach their views through it.
        binding = SearchFilterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        bindClickListeners();
        binding.optionGroup.setOnCheckedChangeListener(this::onFeedbackTypeChanged);
        // The assignment compiles only because CustomGridLayoutManager is a LinearLayoutManager
        // subtype. Set to horizontal, it lays the photos out in one scrolling row.
        LinearLayoutManager horizontalLayoutManager = new CustomGridLayoutManager(this, 1);
        horizontalLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.resultList.setLayoutManager(horizontalLayoutManager);
        photoAdapter = new FileGridAdapter();
        binding.resultList.setAdapter(photoAdapter);
        // Inflated against the list so its layout parameters apply, but with attachToRoot false
        // because the RecyclerView must add item views itself.
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_item_add, binding.resultList, false);
        photoAdapter.setFooterView(footerView);
        photoAdapter.setOnItemClickListener(new FileGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<File> fileList = photoAdapter.getItems();
                // The footer sits after the last picked file and adds a new one
                if (position == fileList.size()) {
                    // With five files, tapping add only shows a limit toast. With four, the picker
                    // opens and its result becomes the fifth file.
                    if (fileList.size() >= 5) {
                        ToastUtils.showToastResource(FeedbackActivity.this, R.string.feedback_image_upperlimit_hint);
                    } else {
                        requestGalleryPermission();
                    }
                } else {
                    // Tapping a photo opens the option dialog with its position. A removal comes
                    // back through onOption.
                    PixelDialogs.showOptionChoiceDialog(FeedbackActivity.this, position, FeedbackActivity.this);
                }
            }
        });
    }

    private void onFeedbackTypeChanged(RadioGroup radioGroup, int viewId) {
        // Clears the flag first, so any id other than picture issue leaves it false; an id
        // matching no case keeps the previous feedbackType.
        firstOptionSelected = false;
        switch (viewId) {
            case R.id.rb_view_option_picture_issue:
                firstOptionSelected = true;
                feedbackType = 1;
                break;
            case R.id.rb_view_option_login_issue:
                feedbackType = 2;
                break;
            case R.id.rb_view_option_payment_issue:
                feedbackType = 3;
                break;
            case R.id.rb_view_option_suggestions:
                feedbackType = 4;
                break;
            case R.id.rb_view_option_others:
                feedbackType = 5;
                break;
        }

        if (firstOptionSelected) {
            binding.footerText.setText(getString(R.string.feedback_feedback_imaeg_label));
            binding.leftIcon.setVisibility(View.VISIBLE);
        } else {
            binding.footerText.setText(getString(R.string.feedback_feedback_require_label));
            binding.leftIcon.setVisibility(View.GONE);
            // valueText is the warning submitFeedback shows when photos are missing, so leaving
            // picture issue hides it rather than leave a stale warning.
            binding.valueText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOption(int position) {
        // Receives the position that onItemClick passed to the option dialog and removes that file
        // from the list.
        photoAdapter.removeItem(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    try {
                        Uri selectedImage = intent.getData();
                        if (selectedImage != null) {
                            // saveScaledBitmap turns the Uri into a File. A null Uri or a null
                            // File leaves the list unchanged, and a null intent throws a
                            // NullPointerException that the catch absorbs.
                            File photo = ImageUtils.saveScaledBitmap(getBaseContext(), selectedImage, 60);
                            if (photo != null) {
                                photoAdapter.addFile(photo);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void submitFeedback() {
        String email = binding.nameInput.getText().toString().trim();
        String description = binding.keywordInput.getText().toString().trim();
        // Hides all three error views, then checks email, photos and description in that order,
        // stopping at the first failure. For example, a filled email with picture issue checked
        // and no photos shows only valueText and never checks the description.
        binding.subtitleText.setVisibility(View.GONE);
        binding.valueText.setVisibility(View.GONE);
        binding.labelText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(email)) {
            binding.subtitleText.setVisibility(View.VISIBLE);
            return;
        }
        if (firstOptionSelected && photoAdapter.getItems().size() == 0) {
            binding.valueText.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(description)) {
            binding.labelText.setVisibility(View.VISIBLE);
            return;
        }
        // The progress stays up until onCompleted or onErr dismisses it. 1000 is the function code
        // onCompleted switches on to read the reply.
        showProgress();
        ReqParamsJSONUtils.getmReqParamsInstance().feedback(this, feedbackType, description, email, photoAdapter.getItems(), 1000, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_text:
                finish();
                break;
            case R.id.action_text:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCompleted(Object data, int functionCode) {
        dismissProgress();
        switch (functionCode) {
            case 1000:
                // The cast expects the reply for function code 1000 to be a BasePixelDotData.
                BasePixelDotData baseRsp = (BasePixelDotData) data;
                // Stat 10000 shows the success dialog, 10006 goes to showLoginExpiredDialog, and any other
                // stat shows a failure toast.
                if (baseRsp.getStat() == 10000) {
                    // This activity is passed as the CloseListener, and its onClose
                    // finishes the activity.
                    PixelDialogs.showTwoLineDialog(this, R.string.feedback_success_title, R.string.feedback_success_message, FeedbackActivity.this);
                } else if (baseRsp.getStat() == 10006) {
                    showLoginExpiredDialog();
                } else {
                    ToastUtils.showToastResource(this, R.string.error_operation_failed);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoAdapter != null) {
            photoAdapter.clear();
            photoAdapter = null;
        }
    }

    @Override
    public void onErr(int functionCode) {
        // A failed request dismisses the progress and shows the same toast as a reply with an
        // unknown stat.
        dismissProgress();
        ToastUtils.showToastResource(this, R.string.error_operation_failed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each layout change of the window's decor view calls hideSystemUi again, so the system UI
        // is hidden once more after every layout pass.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                hideSystemUi();
            }
        });
    }
}
