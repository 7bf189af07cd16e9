/*
 * Drives the dashboard page: binds the layout's ring views, texts and buttons, attaches one
 * listener object per button, and keeps the rings current. Refresh runs on a main-thread Handler.
 * InitialRefreshRunnable sizes the rings and fills the memory and storage figures, and
 * animateRings re-posts RepeatRefreshRunnable every 7000 ms while running and MainActivity.resumed
 * hold. handle() takes the event strings "start", "stop" and "back_pressed_close_result" to
 * restart, pause or close the result panel. The listener classes read the package-private fields
 * (context, rootView, handler, resultScreen, backgroundView, settings, whitelistStore) directly.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.dialog.LikeDialog;
import app.alterel.cleaner.supercleaner.events.EventListener;
import app.alterel.cleaner.supercleaner.history.StatsStore;
import app.alterel.cleaner.supercleaner.history.WhitelistStore;
import app.alterel.cleaner.supercleaner.main.MainActivity;
import app.alterel.cleaner.supercleaner.utils.DisplayUtils;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;
import app.alterel.cleaner.supercleaner.utils.ViewAnimations;
import app.alterel.cleaner.supercleaner.views.ColoredBackgroundView;
import app.alterel.cleaner.supercleaner.views.RoundInfoView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DashboardController implements EventListener {
    private DashboardFragment host;
    Context context;
    View rootView;
    Handler handler;
    private Runnable pendingRefresh;
    /**
     * Cleared by the "stop" event and set again by "start". While it is false, animateRings and
     * updateLastAction do nothing, so a pending RepeatRefreshRunnable finds nothing to do and the
     * chain ends.
     */
    private boolean running = true;
    RoundInfoView ringView;
    private ImageButton closeButton;
    private int ringPercent = 100;
    RoundInfoView freeSpaceView;
    RoundInfoView sdCardView;
    private TextView rankPercentText;
    private TextView memoryTotalText;
    private TextView memoryFreeText;
    private TextView percentageText;
    private TextView spacePercentText;
    private TextView sdPercentText;
    private TextView pointsText;
    private TextView lastActionText;
    private RoundInfoView rankView;
    private TextView rankText;
    private TextView rankPointsText;
    private ImageView rankIcon;
    ColoredBackgroundView backgroundView;
    private LinearLayout cleanUpButton;
    private TextView oneClickButton;
    private LinearLayout privacyButton;
    private LinearLayout appManagerButton;
    private LinearLayout autoCleanButton;
    private ImageButton batteryButton;
    private long lastTick = 0L;
    /**
     * Wall-clock time of the last refresh done by animateRings. Because it starts at 0, the first
     * call passes the 7000 ms gap check at once.
     */
    private long lastRefreshTime = 0L;

    RelativeLayout helpScreen;
    RelativeLayout resultScreen;
    public static LikeDialog recommendDialog;
    StatsStore settings;
    WhitelistStore whitelistStore;
    private TextView oneClickSettingsButton;

    /**
     * Captured at the end of each updateMemoryStats, after setPercent has been handed
     * backgroundView, and also sent to the status bar. Static, so it is readable without a
     * controller instance.
     */
    public static int savedColor = 0;

    /**
     * Runs on the thread that inflated rootView, and the Handlers it creates use that thread's
     * looper. Order matters: settings and whitelistStore exist before any listener that reads them
     * can fire. The handler field is set by startDelayedRefresh before the looper can deliver a
     * touch to OneClickTouchListener, which posts on it. A layout widget of another type makes a
     * cast throw ClassCastException.
     */
    public DashboardController(final Context context, final View rootView, DashboardFragment host) {
        this.rootView = rootView;
        this.context = context;
        this.host = host;
        this.ringView = (RoundInfoView) rootView.findViewById(R.id.oneClickRingColor);
        this.freeSpaceView = (RoundInfoView) rootView.findViewById(R.id.infoViewSpace);
        this.sdCardView = (RoundInfoView) rootView.findViewById(R.id.infoViewSpace1);
        this.rankView = (RoundInfoView) rootView.findViewById(R.id.infoViewRank);
        this.oneClickButton = (TextView) rootView.findViewById(R.id.btnOneClick);
        this.percentageText = (TextView) rootView.findViewById(R.id.tvOneClickPercentage);
        this.memoryTotalText = (TextView) rootView.findViewById(R.id.tvOneClickMemoryTotalValue);
        this.memoryFreeText = (TextView) rootView.findViewById(R.id.tvOneClickMemoryFreeValue);
        this.spacePercentText = (TextView) rootView.findViewById(R.id.tvInfoViewSpacePercentage);
        this.sdPercentText = (TextView) rootView.findViewById(R.id.tvInfoViewSpacePercentage1);
        this.lastActionText = (TextView) rootView.findViewById(R.id.tvLastAction);
        this.rankText = (TextView) rootView.findViewById(R.id.tvRank);
        this.rankPointsText = (TextView) rootView.findViewById(R.id.tvRankPoints);
        this.pointsText = (TextView) rootView.findViewById(R.id.tvPoints);
        this.rankIcon = (ImageView) rootView.findViewById(R.id.ivRank);
        this.rankPercentText = (TextView) rootView.findViewById(R.id.tvInfoViewRankPercentage);
        this.helpScreen = (RelativeLayout) rootView.findViewById(R.id.reLaHelpScreen);
        this.resultScreen = (RelativeLayout) rootView.findViewById(R.id.reLaResult);
        this.closeButton = (ImageButton) rootView.findViewById(R.id.btnClose);
        this.pointsText.setShadowLayer(5.0f, 0.0f, 0.0f, Color.BLACK);
        this.backgroundView = (ColoredBackgroundView) rootView.findViewById(R.id.vColoredBackground);
        this.rankView.mode = 1;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the root label takes no space when
        // isRootedCached is false.
        if (DisplayUtils.isRootedCached(context)) {
            rootView.findViewById(R.id.tvRoot).setVisibility(0);
        } else {
            rootView.findViewById(R.id.tvRoot).setVisibility(8);
        }
        // Exactly five views are passed because RevealAnimator.reveal indexes positions 0 to 4; a
        // shorter array would throw ArrayIndexOutOfBoundsException.
        RevealAnimator.reveal(context, new View[]{rootView.findViewById(R.id.ivOneTouch), rootView.findViewById(R.id.ivCleanUp), rootView.findViewById(R.id.ivAuto), rootView.findViewById(R.id.ivAppMan), rootView.findViewById(R.id.ivPrivacyAdvisor)});
        this.settings = new StatsStore(context);
        this.whitelistStore = new WhitelistStore();
        whitelistStore.load(context);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.oneClickButton.setOnTouchListener(new OneClickTouchListener(this));
        this.freeSpaceView.setOnClickListener(new InfoSpaceClickListener(this));
        this.sdCardView.setOnClickListener(new SecondInfoSpaceClickListener(this));
        this.ringView.setOnClickListener(new RingClickListener(this));
        this.showHelpIfFirstStart();
        this.batteryButton = (ImageButton) rootView.findViewById(R.id.btnBatteryStats);
        this.batteryButton.setOnClickListener(new BatteryClickListener(this, context));
        this.cleanUpButton = (LinearLayout) rootView.findViewById(R.id.btnCleanUp);
        this.cleanUpButton.setOnClickListener(new CleanUpClickListener(this, context));
        this.oneClickSettingsButton = (Button) rootView.findViewById(R.id.btnOneClickSettings);
        this.oneClickSettingsButton.setOnClickListener(new OneClickSettingsClickListener(this, context));
        this.privacyButton = (LinearLayout) rootView.findViewById(R.id.btnPrivacy);
        this.privacyButton.setOnClickListener(new PrivacyClickListener(this, context));
        this.appManagerButton = (LinearLayout) rootView.findViewById(R.id.btnAppManager);
        this.appManagerButton.setOnClickListener(new AppManagerClickListener(this, context));
        this.autoCleanButton = (LinearLayout) rootView.findViewById(R.id.btnAutoCleanUp);
        this.autoCleanButton.setOnClickListener(new AutoCleanClickListener(this, context));
        // The first sizing is posted for a later message, while animateRings may refresh right
        // away. Since lastRefreshTime is 0, it passes the gap check if MainActivity.resumed is
        // already true.
        this.startDelayedRefresh();
        this.animateRings();
        this.updateLastAction();
    }

    /**
     * Checked when built and on every "start". settings' show-help button sets the flag again, so
     * the overlay comes back when the dashboard resumes.
     */
    private void showHelpIfFirstStart() {
        // Mode 0 is Context.MODE_PRIVATE. The flag is cleared synchronously with commit(), so only
        // the first check after it is set sees true.
        final SharedPreferences prefs = context.getSharedPreferences("AshPreferences", 0);
        final boolean firstStart = prefs.getBoolean("firstStart", true);
        if (firstStart) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstStart", false);
            editor.commit();
            ViewAnimations.animateFade(context, this.helpScreen, true, 8);
            HelpScreenClickListener helpClickListener = new HelpScreenClickListener(this, context);
            this.helpScreen.setOnClickListener(helpClickListener);
            rootView.findViewById(R.id.btnOptimize).setOnClickListener(helpClickListener);
        }
    }

    /**
     * Replaces the handler field with a new Handler on the current thread's looper and posts
     * InitialRefreshRunnable after 1 ms. updateMemoryStats calls back here whenever the ring still
     * reports height 0, so sizing repeats until layout gives the ring a height.
     */
    private void startDelayedRefresh() {
        this.handler = new Handler();
        this.handler.postDelayed(new InitialRefreshRunnable(this), 1L);
    }

    /**
     * Works only when running and MainActivity.resumed are both true and more than 7000 ms have
     * passed. In that case it resizes the rings, refreshes memory, shows the percentage text (4 is
     * View.INVISIBLE) and posts a RepeatRefreshRunnable that calls back here. Example: a refresh
     * at t=10000 fires again a little after t=17000, when the gap exceeds 7000. Otherwise nothing
     * is posted and the chain ends; handle("start") calls this again only if running had been
     * false.
     */
    final void animateRings() {
        if (this.running) {
            if (MainActivity.resumed) {
                long time = System.currentTimeMillis() - this.lastRefreshTime;
                if (time > 7000L) {
                    this.lastRefreshTime = System.currentTimeMillis();
                    this.ringView.setSize(this.ringView.getHeight(), 121, 299);
                    this.freeSpaceView.setSize(this.freeSpaceView.getHeight(), 120, 170);
                    this.sdCardView.setSize(this.sdCardView.getHeight(), 260, 172);
                    this.updateMemoryStats();
                    if (this.percentageText.getVisibility() == 4) {
                        this.percentageText.setVisibility(0);
                    }
                    this.pendingRefresh = new RepeatRefreshRunnable(this);
                    this.handler = new Handler();
                    this.handler.postDelayed(this.pendingRefresh, 7000L);
                }
            }
        }
    }

    final void updateMemoryStats() {
        // Height 0 means the ring has not been laid out yet. Another initial refresh is posted,
        // but this pass still goes on with the figures below.
        if (this.ringView.getHeight() == 0) {
            this.startDelayedRefresh();
        }
        final double total = SizeFormatter.readTotalMemoryKb();
        final double free = SizeFormatter.getAvailableMemory(context) / 1024L;
        // Gives free memory as a share of total. With total 4000000 and free 1000000, total/free
        // is 4.0 and 100/4.0 is 25.0, so ringPercent becomes 25. If free is 0, total/free is
        // infinite and the percent is 0.0; if both are 0 the result is NaN, which Math.round turns
        // into 0.
        final double percent = 100.0 / (total / free);
        this.ringPercent = (int) Math.round(percent);
        this.ringView.setPercent(this.ringPercent, this.percentageText, this.backgroundView);
        // The cast binds to free alone, so free is truncated to a whole number before being
        // multiplied by 1024; the texts get both values scaled back up by 1024.
        RoundInfoView.setSizeTexts(this.memoryFreeText, this.memoryTotalText, (long) free * 1024L, (long) total * 1024L);
        savedColor = this.backgroundView.getColor();
        ViewAnimations.setStatusBarColor(host.getActivity(), savedColor);
        this.updateLastAction();
    }

    /**
     * Both storage rings get the same SizeFormatter figures: available over total as a float,
     * times 100, truncated by the int cast. Example: 20 of 64 gives 31.25, shown as 31. A total of
     * 0 gives NaN or Infinity, which the cast turns into 0 or Integer.MAX_VALUE. Unlike the memory
     * ring, these rings get no background view.
     */
    final void updateStorageStats() {
        this.freeSpaceView.setPercent((int) (100.0F * (SizeFormatter.getAvailableStorageBytes() / (float) SizeFormatter.getTotalStorageBytes())), this.spacePercentText, null);
        RoundInfoView.setSizeTexts((TextView) this.rootView.findViewById(R.id.tvSdFreeValue), (TextView) this.rootView.findViewById(R.id.tvSdTotalValue), SizeFormatter.getAvailableStorageBytes(), SizeFormatter.getTotalStorageBytes());
        this.sdCardView.setPercent((int) (100.0F * (SizeFormatter.getAvailableStorageBytes() / (float) SizeFormatter.getTotalStorageBytes())), this.sdPercentText, null);
        RoundInfoView.setSizeTexts((TextView) this.rootView.findViewById(R.id.tvSdFreeValue1), (TextView) this.rootView.findViewById(R.id.tvSdTotalValue1), SizeFormatter.getAvailableStorageBytes(), SizeFormatter.getTotalStorageBytes());
    }

    /**
     * Does nothing while stopped. It builds a new StatsStore on each call and replaces the
     * settings field that OneClickResultRunnable later reads. A last-action time above 0 is
     * formatted as weekday, day, month, year and 24-hour time in the default locale; 0 or below
     * shows the literal "0".
     */
    final void updateLastAction() {
        if (this.running) {
            this.settings = new StatsStore(this.context);
            this.ringView.setScore(this.settings.getScore());
            long lastClean = this.settings.getLastActionTime();
            final Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTimeInMillis(lastClean);
            String text;
            if (this.settings.getLastActionTime() > 0L) {
                final SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy HH:mm");
                final Date dateObj = cal.getTime();
                text = sdf.format(dateObj);
            } else {
                text = "0";
            }
            this.lastActionText.setText(text);
        }
    }

    /**
     * On "start", if the controller was stopped, it sets running and restarts both the initial
     * refresh and the 7000 ms chain; either way it then rechecks the help flag and refreshes last
     * action, memory and storage. "stop" only clears running. "back_pressed_close_result" slides
     * the result screen out. Any other object resizes the ring and rank views and refreshes memory
     * only. A null event throws NullPointerException at the first equals.
     */
    @Override
    public final void handle(Object event) {
        boolean value = event.equals("start");
        if (value) {
            value = this.running;
            if (!value) {
                this.running = true;
                this.startDelayedRefresh();
                this.animateRings();
            }
            this.showHelpIfFirstStart();
            this.updateLastAction();
            this.updateMemoryStats();
            this.updateStorageStats();
        } else {
            value = event.equals("stop");
            if (value) {
                value = this.running;
                if (value) {
                    this.running = false;
                }
            } else {
                value = "back_pressed_close_result".equals(event);
                if (value) {
                    ViewAnimations.slideOut(this.context, this.resultScreen);
                } else {
                    this.ringView.setSize(this.ringView.getHeight(), 121, 299);
                    this.rankView.setSize(this.rankView.getHeight(), 260, 172);
                    this.updateMemoryStats();
                }
            }
        }
    }
}
