/*
 * A text view drawn as a rounded, colored badge, used on its own or laid over another view. Each
 * constructor first reads the styled attributes, then initialize applies padding, text color and
 * animations. With a target, initialize wraps the target in a FrameLayout together with the badge
 * and leaves the badge hidden; without one, it shows the badge at once. show installs a background
 * if none is set, positions the badge in the frame from badgePosition and the margins, and can
 * animate; hide sets it to GONE. Position and margin setters take effect at the next show, since
 * only applyLayoutParams reads them.
 */
package com.solmeno.id3.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.appcompat.widget.AppCompatTextView;

import com.acomaxhome.app.acomax.R;

public class BadgeView extends AppCompatTextView {

    /**
     * The position constants select the gravity and margins in applyLayoutParams; any other value
     * matches no case, so the badge keeps the frame's default placement with no margins.
     */
    public static final int POSITION_TOP_LEFT = 1;

    public static final int POSITION_TOP_RIGHT = 2;

    public static final int POSITION_BOTTOM_LEFT = 3;

    public static final int POSITION_BOTTOM_RIGHT = 4;

    public static final int POSITION_CENTER = 5;

    private static final int DEFAULT_MARGIN_DIP = 5;

    private static final int DEFAULT_LR_PADDING_DIP = 5;

    private static final int DEFAULT_CORNER_RADIUS_DIP = 8;

    private static final int DEFAULT_POSITION = POSITION_TOP_RIGHT;

    public static final int DEFAULT_BADGE_COLOR = Color.parseColor("#FF4531");

    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    /**
     * These are static, so each new badge's initialize replaces the animations for every instance;
     * show() uses whichever fadeIn was created last.
     */
    public static Animation fadeIn;
    public static Animation fadeOut;

    public Context context;
    public View anchorView;
    public Drawable badgeBackground;
    public int badgePosition;
    public int badgeCornerRadius;
    public int badgeBackgroundColor;
    public int badgeTextColor;

    /**
     * Both are overwritten in initialize with 5 dp converted to pixels.
     */
    public int horizontalBadgeMargin = 0;
    public int verticalBadgeMargin = 0;

    public int paddingHorizontal;
    public int paddingVertical;
    public boolean animationEnabled;
    /**
     * Set only by show and hide; isShown returns this flag instead of checking the view hierarchy.
     */
    public boolean shown;
    /**
     * Selects the tab child used when the target is a TabWidget.
     */
    public int tabIndex;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, View target) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle, target, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    /**
     * readAttributes must run before initialize, which applies the padding and text color it
     * reads.
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initialize(context, target, tabIndex);
    }

    /**
     * The radius is already in pixels. The default 8 dp at density 2.0 gives 16 px, set as x and y
     * for all four corners.
     */
    private ShapeDrawable getDefaultBackground() {
        int r = badgeCornerRadius;
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(badgeBackgroundColor);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    public final void initialize(Context context, View target, int tabIndex) {
        this.context = context;
        this.anchorView = target;
        this.tabIndex = tabIndex;
        this.setIncludeFontPadding(false);

        badgePosition = DEFAULT_POSITION;
        // dpToPx(5) at density 2.0 gives 10 px for both margins.
        this.verticalBadgeMargin = horizontalBadgeMargin = dpToPx(DEFAULT_MARGIN_DIP);

        setTypeface(Typeface.DEFAULT_BOLD);
        // Padding is already in pixels: 5 dp horizontal and 0 vertical by default.
        int paddingPixels = paddingHorizontal;
        setPadding(paddingPixels, paddingVertical, paddingPixels, paddingVertical);
        setTextColor(badgeTextColor);

        // Fades in over 2000 ms, slowing down; fades out over 200 ms, speeding up.
        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(2000);

        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(200);

        shown = false;
        // With a target, the badge is only inserted and stays GONE until show; without one, it is
        // shown right away, animated if the boolean attribute enabled it.
        if (this.anchorView != null) {
            applyTo(this.anchorView);
        } else {
            show();
        }

    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Indices are positions in R.styleable.BadgeView. Reordering the attributes there changes
        // what each read returns.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeView);
        badgeBackgroundColor = ta.getColor(0, DEFAULT_BADGE_COLOR);
        badgeTextColor = ta.getColor(3, DEFAULT_TEXT_COLOR);
        badgeBackground = ta.getDrawable(2);
        paddingHorizontal = ta.getDimensionPixelSize(5, dpToPx(DEFAULT_LR_PADDING_DIP));
        paddingVertical = ta.getDimensionPixelSize(6, 0);
        badgeCornerRadius = ta.getDimensionPixelSize(1, dpToPx(DEFAULT_CORNER_RADIUS_DIP));
        animationEnabled = ta.getBoolean(4, false);
        ta.recycle();
    }

    // Wraps the target in a FrameLayout so the badge can be drawn on top of it.
    public final void applyTo(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(context);
        // For a TabWidget, the frame goes inside the tab view at tabIndex instead of replacing the
        // widget, and that tab view must be a ViewGroup or the cast fails.
        if (target instanceof TabWidget) {
            target = ((TabWidget) target).getChildTabViewAt(tabIndex);
            this.anchorView = target;
            ((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.setVisibility(GONE);
            container.addView(this);
        } else {
            // Here the target must have a ViewGroup parent. The frame takes the target's index and
            // layout params, so sibling order is kept. The target becomes the frame's first child
            // and the badge is added after it, so the badge draws on top.
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            group.removeView(target);
            group.addView(container, index, lp);
            container.addView(target);
            this.setVisibility(GONE);
            container.addView(this);
            group.invalidate();
        }
    }

    public final int dpToPx(int dp) {
        // The result is truncated: 8 dp at density 2.0 gives 16 px, and 5 dp at density 1.5 gives
        // 7.5, stored as 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Margins are in pixels and are read by applyLayoutParams at the next show.
     */
    public void setBadgeMargin(int margin) {
        this.horizontalBadgeMargin = margin;
        this.verticalBadgeMargin = margin;
    }

    public void setBadgeMargins(int leftRightMargin, int topBottomMargin) {
        this.horizontalBadgeMargin = leftRightMargin;
        this.verticalBadgeMargin = topBottomMargin;
    }

    public int getHorizontalBadgeMargin() {
        return horizontalBadgeMargin;
    }

    public int getVerticalBadgeMargin() {
        return verticalBadgeMargin;
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public void setBadgePosition(int layoutPosition) {
        this.badgePosition = layoutPosition;
    }

    public int getBadgeBackgroundColor() {
        return badgeBackgroundColor;
    }

    public void setBadgeBackgroundColor(int badgeColor) {
        this.badgeBackgroundColor = badgeColor;
        // Rebuilds the rounded drawable in the new color; show installs it only while the view has
        // no background.
        badgeBackground = getDefaultBackground();
    }

    public View getTarget() {
        return anchorView;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    public void show() {
        show(animationEnabled, fadeIn);
    }

    public void hide() {
        hide(false, null);
    }

    public final void show(boolean animate, Animation anim) {
        // A background that is already set is kept; otherwise the drawable from XML is used, or a
        // default rounded shape is built.
        if (getBackground() == null) {
            if (badgeBackground == null) {
                badgeBackground = getDefaultBackground();
            }
            setBackgroundDrawable(badgeBackground);
        }
        // Positioning applies only to an anchored badge; a standalone badge keeps its own layout
        // params.
        if (anchorView != null) {
            applyLayoutParams();
        }
        if (animate) {
            startAnimation(anim);
        }
        // shown and the visibility change together, so isShown reports true from here on.
        setVisibility(View.VISIBLE);
        shown = true;
    }

    public final void hide(boolean animate, Animation anim) {
        this.setVisibility(View.GONE);
        if (animate) {
            this.startAnimation(anim);
        }
        // hide() passes no animation, so it only changes visibility and this flag.
        shown = false;
    }

    public final void applyLayoutParams() {
        // The badge wraps its content, so its size comes from the text and padding. For example,
        // top-right with 10 px margins gives gravity RIGHT|TOP and margins of 0, 10, 10 and 0.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(horizontalBadgeMargin, verticalBadgeMargin, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, verticalBadgeMargin, horizontalBadgeMargin, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(horizontalBadgeMargin, 0, 0, verticalBadgeMargin);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, horizontalBadgeMargin, verticalBadgeMargin);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
        }
        setLayoutParams(lp);
    }

    /**
     * The drawable is stored as given; show installs it only while the view has no background.
     */
    public void setBadgeBg(Drawable drawable){
        badgeBackground = drawable;
    }
}
