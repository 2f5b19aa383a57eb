/*
 * Builds and wires the game's modal dialogs: each public method puts one layout into a dialog
 * window and attaches click handlers that dismiss it and report the user's choice through a
 * listener interface. Every method except showYesNoDialog gets its dialog from buildDialog through
 * one of three small factory wrappers. buildDialog shows the dialog at once, makes Back dismiss it
 * and keeps the window in sticky immersive mode, so the layout a method sets afterwards normally
 * replaces the AlertDialog's own content. showYesNoDialog builds a plain Dialog and does that
 * setup itself. The context must be an Activity, since buildDialog and showWebDialog cast it;
 * private helpers hold lambda bodies that pair a listener call with dismiss in a fixed order.
 */
package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.game.pixel.activity.FeedbackActivity;
import com.qualarel.game.pixel.activity.SubscribeActivity;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.views.FontTextView;
import com.qualarel.game.pixel.views.ShowImageView;
import com.qualarel.game.pixel.R;

import app.prefs.AppPrefs;
import analytics.AnalyticsUtils;
import utils.ScreenUtils;
import utils.StatusBarUtils;
import listeners.ActionListener;
import listeners.ChoiceListener2;
import listeners.CloseListener;
import listeners.ConsentListener;
import listeners.ConsentStatusListener;
import listeners.DialogCallback;
import listeners.OptionListener;
import listeners.PixelSelectListener;
import listeners.PurchaseListener;
import listeners.YesNoListener;

public class PixelDialogs {
    /**
     * Both buttons stamp the current time through AppPrefs.setVersionDate before dismissing, so
     * either answer is recorded. The second button also opens the store page for the running app's
     * own package name.
     */
    public static void showRateDialog(final Context context) {
        final Dialog dialog = createDefaultDialog(context);
        Window window = dialog.getWindow();
        window.setContentView(2131558469);

        window.findViewById(2131361985).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.setVersionDate(context, System.currentTimeMillis());

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        window.findViewById(2131361986).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.setVersionDate(context, System.currentTimeMillis());

                StatusBarUtils.openAppStore(context, context.getPackageName(), "");

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The confirm button hands level, price_tag, per and isDaraz back unchanged to
     * listener.onPurchase and then dismisses; the other button only dismisses. listener is called
     * without a null check, so it must be non-null.
     */
    public static void showPurchaseChoiceDialog(final Context context, int level, int price_tag, int per, boolean isDaraz, boolean isDarazEpaar, final PurchaseListener listener) {
        final Dialog dialog = createDefaultDialog(context);
        Window window = dialog.getWindow();
        window.setContentView(2131558480);

        // Copies taken so the click listener below captures these values.
        final int value1 = level;
        final int value2 = price_tag;
        final int value3 = per;

        window.findViewById(2131361988).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        FontTextView choice = (FontTextView) window.findViewById(2131361989);
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPurchase(value1, value2, value3, isDaraz);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        FontTextView amountView = (FontTextView) window.findViewById(2131361990);

        // isDaraz with isDarazEpaar picks one amount string, isDaraz alone a second and neither
        // flag a third; the confirm label switches between two strings on isDaraz only, so
        // isDarazEpaar is ignored when isDaraz is false.
        if (isDaraz) {
            if (isDarazEpaar) {
                amountView.setText(context.getResources().getString(2131886167));
            } else {
                amountView.setText(context.getResources().getString(2131886166));
            }

            choice.setText(context.getResources().getString(2131886250));
        } else {
            amountView.setText(context.getResources().getString(2131886165));
            choice.setText(context.getResources().getString(2131886249));
        }
    }

    /**
     * The first button stamps the current time, as showRateDialog does, and dismisses without
     * notifying listener. The second calls listener.onAction, when one is given, before
     * dismissing.
     */
    public static void showActionDialog(final Context context, final ActionListener listener) {
        final Dialog dialog = createDefaultDialog(context);
        Window window = dialog.getWindow();
        window.setContentView(2131558477);

        window.findViewById(2131361983).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.setVersionDate(context, System.currentTimeMillis());
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        window.findViewById(2131361984).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAction();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The first button dismisses, then starts FeedbackActivity and logs the analytics event. The
     * second marks the app as rated in AppPrefs, dismisses and opens the store page. Neither path
     * reports back to the caller.
     */
    public static void showFeedbackDialog(final Context context) {
        final Dialog dialog = createDefaultDialog(context);

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setContentView(2131558482);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window's views interact with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        window.findViewById(2131362540).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                context.startActivity(new Intent(context, FeedbackActivity.class));

                AnalyticsUtils.trackFeedback(context);
            }
        });

        window.findViewById(2131362542).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.setRated(context);
                dialog.dismiss();
                StatusBarUtils.openAppStore(context, context.getPackageName(), "");
            }
        });
    }

    /**
     * Because it skips buildDialog, this method repeats the Back handling and immersive setup and
     * must call show itself at the end. Back dismisses and calls listener.onDismissed. Yes and No
     * dismiss and call onAnswer(true) or onAnswer(false) instead; dismiss does not fire the cancel
     * listener, so onDismissed is not called for them. listener must be non-null.
     */
    public static void showYesNoDialog(final Context context, final YesNoListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the key-up of a first press, so a held Back key reports once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();

                    listener.onDismissed();
                }
                // Returning true consumes every key event, including Back's key-down. The default
                // Back cancel therefore never runs, and onDismissed fires once from the branch
                // above, not a second time from the cancel listener.
                return true;
            }
        });
        // Reports onDismissed for any cancel that does not come through the key listener above.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDismissed();
            }
        });

        Window window = dialog.getWindow();
        // Anchors the window to the bottom edge and stretches the decor view to the full screen
        // width with no padding, so the panel spans edge to edge.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setBackgroundColor(Color.MAGENTA);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setMinimumWidth(ScreenUtils.getScreenWidth(context));
        window.setContentView(2131558484);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Sizes the container to the screen width, with a height of 40% of that width. On a
        // 1080-pixel-wide screen that gives 1080 x 432, and the cast truncates any fraction.
        View animRl = (LinearLayout) window.findViewById(2131362185);
        android.view.ViewGroup.LayoutParams linearParams =  animRl.getLayoutParams();

        linearParams.width = ScreenUtils.getScreenWidth(context);
        linearParams.height = (int)(ScreenUtils.getScreenWidth(context) * 0.4);

        animRl.setLayoutParams(linearParams);

        // Hides the navigation bar at the start. The listener below reapplies the full sticky
        // immersive flags whenever system UI visibility changes, for example when a touch brings
        // the bars back.
        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int i) {
                        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
                    }
                });

        window.findViewById(2131362541).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                listener.onAnswer(true);
            }
        });

        window.findViewById(2131362543).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                listener.onAnswer(false);
            }
        });

        dialog.show();
    }

    /**
     * Built with a null listener, so Back only dismisses. The first button dismisses and then
     * calls listener.onSelect, and the second only dismisses. The third opens a fixed page through
     * showWebDialog in a separate window on top, leaving this dialog showing underneath.
     */
    public static void showSimpleDialog(final Context context, final PixelSelectListener listener) {
        final AlertDialog dialog = createDialogWithListener(context, 2131951911, null);
        Window window = dialog.getWindow();
        window.setContentView(2131558475);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.findViewById(2131362535).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                listener.onSelect();
            }
        });

        window.findViewById(2131362532).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        window.findViewById(2131362574).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWebDialog(context, "http://assets.example/upload.html");
            }
        });
    }

    /**
     * The single button only dismisses; no listener is involved, so nothing is reported to the
     * caller.
     */
    public static void showOkDialog(final Context context) {
        final AlertDialog dialog = createDefaultDialog(context);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(2131558490);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.findViewById(2131361914).setOnClickListener(view -> dismissDialog(dialog, view));
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * A non-empty url shows the completion row, whose click passes url to dialogCallback.onApply.
     * An empty or null url shows the action row, whose click calls onClose instead. The close
     * button, and Back through the callback given to buildDialog, also call onClose. name, message
     * and amount fill three labels, with amount prefixed by a plus sign, so 25 reads "+25".
     */
    public static void showRewardDialog(final Context context, final String url, String name, final String message, int amount, final DialogCallback dialogCallback) {
        final AlertDialog dialog = createDialogWithListener(context, 2131951912, dialogCallback);

        Window window = dialog.getWindow();
        window.setContentView(2131558468);

        View btnClose = window.findViewById(2131362108);
        btnClose.setOnClickListener(view -> confirmThenDismiss(dialogCallback, dialog, view));

        // The two rows are exclusive: each branch below makes one visible and the other gone, and
        // attaches a click listener only to the visible one.
        View actionRl = (RelativeLayout) window.findViewById(2131362391);
        View completeRl = (RelativeLayout) window.findViewById(2131362392);
        TextView successTv = (FontTextView) window.findViewById(2131362596);
        TextView valueTv = (FontTextView) window.findViewById(2131362536);
        TextView messageTv = (FontTextView) window.findViewById(2131362578);

        if (!TextUtils.isEmpty(url)) {
            actionRl.setVisibility(View.GONE);
            completeRl.setVisibility(View.VISIBLE);
            completeRl.setOnClickListener(view -> applyThenDismiss(dialogCallback, url, dialog, view));
        } else {
            actionRl.setVisibility(View.VISIBLE);
            completeRl.setVisibility(View.GONE);
            actionRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogCallback != null) {
                        dialogCallback.onClose();
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }

        successTv.setText(name);
        messageTv.setText(message);
        valueTv.setText("+" + amount);
    }

    /**
     * value must be a string resource id. Outside-touch cancel is on and no listener is passed, so
     * the dialog closes by Back or a tap outside and reports nothing; no click handler is set
     * here.
     */
    public static void showMessageDialog(final Context context, int value) {
        final AlertDialog dialog = createDialogCancelable(context, 2131951912, true);
        Window window = dialog.getWindow();
        window.setContentView(2131558470);
        FontTextView titleTv = (FontTextView) window.findViewById(2131362596);
        titleTv.setText(context.getResources().getString(value));
    }

    /**
     * Outside touches do not cancel this dialog. Back dismisses it through buildDialog with no
     * listener, so onClose is not called on that path; only the play button calls onClose. The
     * dialog is returned so the caller can dismiss it, which also stops the timer.
     */
    public static AlertDialog showCountdownDialog(final Context context, final CloseListener dialogCallback) {
        final AlertDialog dialog = createDialogCancelable(context, 2131951912, false);
        Window window = dialog.getWindow();
        window.setContentView(2131558471);

        final TextView tvPlay = (TextView) window.findViewById(2131361919);

        // The timer runs for 16000 ms with a 1000 ms interval. onTick shows millisUntilFinished /
        // 1000 with integer division, so 15400 ms remaining shows 15. onFinish then enables the
        // button and sets its final text.
        final CountDownTimer countDownTimer = new CountDownTimer(16000, 1000) {
            @Override
            public void onFinish() {
                tvPlay.setEnabled(true);
                tvPlay.setText(2131886156);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tvPlay.setText(String.format(context.getString(2131886157), millisUntilFinished / 1000));
            }
        };

        countDownTimer.start();

        // Any dismissal, including back, stops the timer.
        dialog.setOnDismissListener(d -> countDownTimer.cancel());

        // The close button cancels the timer and dismisses without calling dialogCallback.
        window.findViewById(2131361918).setOnClickListener(view -> cancelTimerAndDismiss(countDownTimer, dialog, view));

        // Play dismisses, which cancels the timer, and then calls onClose, so dialogCallback
        // must be non-null.
        tvPlay.setOnClickListener(view -> dismissAndClose(dialog, dialogCallback, view));

        return dialog;
    }

    /**
     * The explicit cancel runs before dismiss. The dismiss listener then cancels again, which has
     * no further effect on a stopped timer.
     */
    private static void cancelTimerAndDismiss(CountDownTimer countDownTimer, AlertDialog dialog, View view1) {
        countDownTimer.cancel();
        dialog.dismiss();
    }

    private static void dismissAndClose(AlertDialog dialog, CloseListener dialogCallback, View view) {
        dialog.dismiss();
        dialogCallback.onClose();
    }

    /**
     * Reuses the purchase-choice layout with the fixed texts of its isDaraz-without-isDarazEpaar
     * case. The confirm button passes level to listener.onOption and dismisses, and the other
     * button only dismisses. listener must be non-null.
     */
    public static void showOptionChoiceDialog(final Context context, int level, final OptionListener listener) {
        final Dialog dialog = createDefaultDialog(context);
        Window window = dialog.getWindow();
        window.setContentView(2131558480);

        final int value = level;

        window.findViewById(2131361988).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        FontTextView choice = (FontTextView) window.findViewById(2131361989);
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOption(value);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        FontTextView amountView = (FontTextView) window.findViewById(2131361990);
        amountView.setText(context.getResources().getString(2131886166));
        choice.setText(context.getResources().getString(2131886250));
    }

    /**
     * title and message must be string resource ids. The button dismisses and then calls
     * listener.onClose when one is set. Back also reaches onClose, because listener is handed to
     * buildDialog.
     */
    public static void showTwoLineDialog(final Context context, int title, int message, CloseListener listener) {
        final AlertDialog dialog = createDialogWithListener(context, 2131951912, listener);
        Window window = dialog.getWindow();
        window.setContentView(2131558473);
        View view = window.findViewById(2131362562);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();

                    if (listener != null) {
                        listener.onClose();
                    }
                }
            }
        });

        TextView titleView = (FontTextView) window.findViewById(2131362596);
        TextView messageView = (FontTextView) window.findViewById(2131362534);

        titleView.setText(context.getResources().getString(title));
        messageView.setText(context.getResources().getString(message));
    }

    /**
     * Outside touches do not cancel this dialog. The two buttons dismiss and then report
     * setConsent(true) or setConsent(false). Back dismisses through buildDialog with no listener,
     * so the caller receives neither answer on that path.
     */
    public static void showConsentDialog(Context context, ConsentListener listener) {
        final AlertDialog dialog = createDialogCancelable(context, 2131951911, false);
        Window window = dialog.getWindow();
        window.setContentView(2131558474);

        window.findViewById(2131362607).setOnClickListener(view -> dismissWithConsent(dialog, listener, view));

        window.findViewById(2131362556).setOnClickListener(view -> dismissWithoutConsent(dialog, listener, view));
    }

    /**
     * Identical to dismissWithoutConsent except for the value passed to setConsent; both null
     * checks let either argument be null.
     */
    private static void dismissWithConsent(AlertDialog dialog, ConsentListener listener, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (listener != null) {
            listener.setConsent(true);
        }
    }

    private static void dismissWithoutConsent(AlertDialog dialog, ConsentListener listener, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (listener != null) {
            listener.setConsent(false);
        }
    }

    /**
     * Fills a fixed title, body and button text. The button calls listener.onClose before
     * dismissing, the reverse of showTwoLineDialog's order, and Back also calls onClose via
     * buildDialog.
     */
    public static void showConfirmTextDialog(Context context, CloseListener listener) {
        final AlertDialog dialog = createDialogWithListener(context, 2131951912, listener);
        Window window = dialog.getWindow();
        window.setContentView(2131558476);

        TextView titleTv = (FontTextView) window.findViewById(2131362596);
        TextView contentTv = (FontTextView) window.findViewById(2131362538);

        TextView yesBtn = (FontTextView) window.findViewById(2131362562);
        yesBtn.setOnClickListener(view -> closeAndDismiss(listener, dialog, view));

        titleTv.setText(context.getString(2131886173));
        contentTv.setText(context.getString(2131886171));
        yesBtn.setText(context.getString(2131886172));
    }

    private static void closeAndDismiss(CloseListener listener, AlertDialog dialog, View view) {
        if (listener != null) {
            listener.onClose();
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * level 2 hides the Later button. Any other level shows it, and it dismisses and then calls
     * onLater. The option button's text is one string for level 1 and another for every other
     * level. Its click dismisses, then level 1 reports onSelected(0) directly, while other levels
     * open showRadioDialog with the same listener and the final choice comes from there. For
     * example, level 3 shows Later and the option opens the radio dialog. Outside taps cancel
     * without any callback.
     */
    public static void showOptionDialog(final Context context, int level, final ChoiceListener2 listener) {
        final AlertDialog dialog = createDialogCancelable(context, 2131951912, true);
        Window window = dialog.getWindow();
        window.setContentView(2131558479);

        FontTextView laterView = (FontTextView) window.findViewById(2131362598);

        if (level == 2) {
            laterView.setVisibility(View.GONE);
        } else {
            laterView.setVisibility(View.VISIBLE);
            laterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (listener != null) {
                        listener.onLater();
                    }
                }
            });
        }

        final FontTextView optionView = (FontTextView) window.findViewById(2131362531);
        optionView.setText(context.getString(level == 1 ? 2131886401 : 2131886404));
        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (listener != null) {
                    if (level == 1) {
                        listener.onSelected(0);
                    } else {
                        showRadioDialog(context, listener);
                    }
                }
            }
        });
    }

    /**
     * Any change of checked button enables the confirm button. On confirm, the dialog dismisses
     * first and then the checked button is mapped to a position for onSelected. The cancel button
     * and Back dismiss without calling the listener.
     */
    public static void showRadioDialog(Context context, final ChoiceListener2 listener) {
        final AlertDialog dialog = createDialogWithListener(context, 2131951912, null);
        Window window = dialog.getWindow();
        window.setContentView(2131558481);
        final RadioGroup radios = (RadioGroup) window.findViewById(2131362355);
        final FontTextView option = (FontTextView) window.findViewById(2131362535);
        radios.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        option.setEnabled(true);
                    }
                });

        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (listener != null) {
                    // The RadioGroup keeps its checked state after the dismiss above, so reading
                    // it here still gives the user's choice.
                    int selectId = radios.getCheckedRadioButtonId();
                    int selected = 0;

                    // map the checked radio button to its 1-based position, 0 if none
                    switch (selectId) {
                        case 2131362346:
                            selected = 1;
                            break;
                        case 2131362347:
                            selected = 2;
                            break;
                        case 2131362348:
                            selected = 3;
                            break;
                        case 2131362349:
                            selected = 4;
                            break;
                        default:
                    }

                    listener.onSelected(selected);
                }
            }
        });

        window.findViewById(2131362532).setOnClickListener(view -> dismissOnly(dialog, view));
    }

    private static void dismissOnly(AlertDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sizes the window from the Activity's default display, at 90% of its width and 85% of its
     * height, truncated; 1080 x 1920 gives 972 x 1632. JavaScript is enabled for the loaded page
     * and the single-column layout algorithm is set. The close button only dismisses, and the
     * returned dialog lets the caller close it as well.
     */
    public static AlertDialog showWebDialog(final Context context, String url) {
        final AlertDialog dialog = createDefaultDialog(context);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display dpl = windowManager.getDefaultDisplay();
        params.width = (int) (dpl.getWidth() * 0.9f);
        params.height = (int) (dpl.getHeight() * 0.85f);
        // buildDialog has already shown the dialog, so the new size is applied to the visible
        // window.
        window.setAttributes(params);
        window.setContentView(2131558478);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WebView webView = (WebView) window.findViewById(2131362632);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(url);

        window.findViewById(2131361913).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * The back icon, and the Back key via buildDialog, call dialogCallback.onClose when one is set
     * and then dismiss. The unlock row starts SubscribeActivity and leaves this dialog open. When
     * downloaded is true the download row is hidden. Otherwise the hint text changes and the row
     * is enabled only for a non-empty url. The ad row and the sub-keyword label are set to GONE.
     */
    public static AlertDialog showItemDialog(boolean downloaded, String url, Context context, int previewId,
                                             String keywords, int amount, DialogCallback dialogCallback) {
        final AlertDialog dialog = createDialogWithListener(context, 2131951912, dialogCallback);
        Window window = dialog.getWindow();

        window.setContentView(2131558486);

        View backIc = window.findViewById(2131362108);

        backIc.setOnClickListener(view -> confirmAndDismissStrict(dialogCallback, dialog, view));

        ImageView previewView = (ImageView) window.findViewById(2131362131);
        TextView titleTv = (FontTextView) window.findViewById(2131362596);
        TextView subKeywordTv = (FontTextView) window.findViewById(2131362544);
        TextView touchTv = (FontTextView) window.findViewById(2131362538);

        View adRl = (RelativeLayout) window.findViewById(2131362363);
        View downloadRl = (RelativeLayout) window.findViewById(2131362392);
        TextView valueTv = (FontTextView) window.findViewById(2131362569);

        View unLockRl = window.findViewById(2131362397);
        unLockRl.setOnClickListener(view -> openSubscribe(context, view));

        if (downloaded) {
            downloadRl.setVisibility(View.GONE);
        } else {
            touchTv.setText(2131886490);

            if (!TextUtils.isEmpty(url)) {
                downloadRl.setEnabled(true);
            } else {
                downloadRl.setEnabled(false);
            }
        }

        adRl.setVisibility(View.GONE);
        subKeywordTv.setVisibility(View.GONE);

        // previewId must be a drawable resource id, and keywords becomes the title text.
        previewView.setImageResource(previewId);
        titleTv.setText(keywords);

        adRl.setOnClickListener(view -> skipAndDismiss(dialogCallback, dialog, view));

        downloadRl.setOnClickListener(view -> applyAndDismissStrict(dialogCallback, url, dialog, view));

        return dialog;
    }

    /**
     * Same as skipWithDismiss except that dialog is dismissed without a null check.
     */
    private static void skipAndDismiss(DialogCallback dialogCallback, AlertDialog dialog, View v) {
        if (dialogCallback != null) {
            dialogCallback.onSkip();
        }

        dialog.dismiss();
    }

    /**
     * Calls onApply unconditionally, so a null dialogCallback throws here before the dismiss runs.
     */
    private static void applyAndDismissStrict(DialogCallback dialogCallback, String url, AlertDialog dialog, View v1) {
        dialogCallback.onApply(url);

        dialog.dismiss();
    }

    /**
     * Same as confirmAndDismiss except that dialog is dismissed without a null check.
     */
    private static void confirmAndDismissStrict(DialogCallback dialogCallback, AlertDialog dialog, View v1) {
        if (dialogCallback != null) {
            dialogCallback.onClose();
        }

        dialog.dismiss();
    }

    private static void skipWithDismiss(DialogCallback dialogCallback, AlertDialog dialog, View view1) {
        if (dialogCallback != null) {
            dialogCallback.onSkip();
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Starts SubscribeActivity from the given context without dismissing the dialog that triggered
     * it.
     */
    private static void openSubscribe(Context context, View view) {
        context.startActivity(new Intent(context, SubscribeActivity.class));
    }

    private static void applyThenDismiss(DialogCallback dialogCallback, String url, AlertDialog dialog, View v) {
        if (dialogCallback != null) {
            dialogCallback.onApply(url);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void confirmThenDismiss(DialogCallback dialogCallback, AlertDialog dialog, View v1) {
        if (dialogCallback != null) {
            dialogCallback.onClose();
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void applyWithDismiss(DialogCallback dialogCallback, String url, AlertDialog dialog, View v1) {
        if (dialogCallback != null) {
            dialogCallback.onApply(url);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void confirmAndDismiss(DialogCallback dialogCallback, AlertDialog dialog, View v) {
        if (dialogCallback != null) {
            dialogCallback.onClose();
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * With subscribe true, the open button is shown with one icon and background, and the title
     * and description are built with String.format from string resources using package_name and
     * amount. With subscribe false, the open button is hidden, the other icon and background are
     * used and all three texts are emptied. Open and close call listener.onClose and then dismiss;
     * read-more calls onReadMore and then dismiss. Back also calls onClose, because listener is
     * passed to buildDialog as its CloseListener.
     */
    public static void showStatusDialog(Context context, boolean subscribe, String package_name, int amount, ConsentStatusListener listener) {
        final AlertDialog dialog = createDialogWithListener(context, 2131951912, listener);
        Window window = dialog.getWindow();
        window.setContentView(2131558487);

        ImageView iconView = (ImageView) window.findViewById(2131362151);
        TextView titleTv = (FontTextView) window.findViewById(2131362587);
        TextView descTv = (FontTextView) window.findViewById(2131362588);
        TextView benefitTv = (FontTextView) window.findViewById(2131362589);
        View openView = (FontTextView) window.findViewById(2131362535);
        View contentRl = (RelativeLayout) window.findViewById(2131362395);

        if (subscribe) {
            openView.setVisibility(View.VISIBLE);

            iconView.setImageResource(2131689493);

            titleTv.setText(String.format(context.getString(2131886191), package_name));
            descTv.setText(String.format(context.getString(2131886192), amount));
            benefitTv.setText(context.getString(2131886193));

            contentRl.setBackgroundColor(Color.parseColor("#FFFFF0"));
        } else {
            openView.setVisibility(View.GONE);

            iconView.setImageResource(2131689492);
            titleTv.setText("");
            descTv.setText("");
            benefitTv.setText("");
            contentRl.setBackgroundColor(Color.parseColor("#F2FFF0"));
        }

        openView.setOnClickListener(view -> closeWithStatusListener(listener, dialog, view));

        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        window.findViewById(2131362582).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReadMore();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private static void closeWithStatusListener(ConsentStatusListener listener, AlertDialog dialog, View view) {
        if (listener != null) {
            listener.onClose();
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Works like showItemDialog, but the preview is loaded through ImageLoader from imageModel's
     * mini preview URL, using imageModel.getWidth(). There is no downloaded flag: the download row
     * is never hidden here and is enabled only for a non-empty url. Download passes url to onApply
     * and the back icon calls onClose, each checking the callback for null before dismissing. The
     * unlock row opens SubscribeActivity without dismissing.
     */
    public static AlertDialog showImageDialog(Context context, String url, DbWorkPixelModel imageModel, int amount,
                                              DialogCallback dialogCallback) {
        final AlertDialog dialog = createDialogWithListener(context, 2131951912, dialogCallback);
        Window window = dialog.getWindow();

        window.setContentView(2131558489);

        View backIc = window.findViewById(2131362108);

        backIc.setOnClickListener(view -> confirmAndDismiss(dialogCallback, dialog, view));

        ShowImageView imageView = (ShowImageView) window.findViewById(2131362149);

        View adRl = (RelativeLayout) window.findViewById(2131362363);
        View downloadRl = (RelativeLayout) window.findViewById(2131362392);
        TextView valueTv = (FontTextView) window.findViewById(2131362569);

        View unLockRl = window.findViewById(2131362397);

        if (!TextUtils.isEmpty(url)) {
            downloadRl.setEnabled(true);
        } else {
            downloadRl.setEnabled(false);
        }

        String thumbUrl = imageModel.getPreviewMiniUrl();

        ImageLoader.getInstance().loadBitmapAsync(context, imageView, thumbUrl, imageModel.getWidth(), false);

        unLockRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SubscribeActivity.class));
            }
        });

        adRl.setVisibility(View.GONE);

        adRl.setOnClickListener(view -> skipWithDismiss(dialogCallback, dialog, view));

        downloadRl.setOnClickListener(view -> applyWithDismiss(dialogCallback, url, dialog, view));

        return dialog;
    }

    /**
     * Callers pass DialogCallback and ConsentStatusListener here, which compiles only because both
     * are CloseListener types, so Back reaches their onClose.
     */
    private static AlertDialog createDialogWithListener(Context context, int style, CloseListener listener) {
        final AlertDialog dialog = buildDialog(context, style, true, true, listener);
        return dialog;
    }

    /**
     * Passes -1 as the style and no listener, so outside taps cancel and Back only dismisses.
     */
    private static AlertDialog createDefaultDialog(Context context) {
        final AlertDialog dialog = buildDialog(context, -1, true, true, null);

        return dialog;
    }

    /**
     * Lets the caller choose outside-touch cancel; Back still dismisses, always without a listener
     * callback.
     */
    private static AlertDialog createDialogCancelable(Context context, int style, boolean outside) {
        final AlertDialog dialog = buildDialog(context, style, outside, true, null);

        return dialog;
    }

    /**
     * The returned dialog is already showing unless context is null or the Activity is finishing,
     * so callers set their content afterwards. All three wrappers pass cancelable as true, so the
     * Back key listener below is always installed.
     */
    private static AlertDialog buildDialog(Context context, int style, boolean outside, boolean cancelable, CloseListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context, style).create();
        dialog.setCanceledOnTouchOutside(outside);
        dialog.setCancelable(cancelable);

        // A finishing Activity gets no shown window; the dialog is still configured and returned.
        if (context != null && !((Activity)context).isFinishing()) {
            dialog.show();
        }

        if (cancelable) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                    // Only the key-up of a first press counts, so a held Back key closes once.
                    // isShowing keeps onClose from firing for a dialog that is already gone.
                    // Returning true consumes every key, so the default cancel path never runs on
                    // Back.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                            && event.getRepeatCount() == 0) {

                        if (dialog.isShowing()) {
                            dialog1.dismiss();

                            if (listener != null) {
                                listener.onClose();
                            }
                        }
                    }

                    return true;
                }
            });
        }

        // Same immersive setup as showYesNoDialog: hide the navigation bar now and restore the
        // sticky immersive flags on every visibility change.
        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int i) {
                        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
                    }
                });

        return dialog;
    }
}
