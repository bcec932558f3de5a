/*
 * Title bar that inflates its own layout with a left button area, a center title and icon area,
 * and a right icon area. Each area is made visible when it is set up through XML attributes or the
 * public setters. The constructor inflates and wires the children and then applies the attributes.
 * In the layout editor nothing is inflated, so all child fields stay null. Taps on the three areas
 * go to a single OnTitleClickListener together with the MenuPosition of the area that was tapped.
 */
package com.pridalio.android.paycologin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sdk.login.LayoutId;
import sdk.login.StyleableRes;
import sdk.login.ViewId;
import app.log.PaycoLogger;

public class TitleMenuView extends RelativeLayout {

    private static final String TAG = TitleMenuView.class.getSimpleName();

    private RelativeLayout titleBarLayout;
    private RelativeLayout leftButtonLayout;
    private RelativeLayout rightIconLayout;
    private ImageView leftIcon;
    private TextView centerTitle;
    private ImageView centerIcon;
    private ImageView rightIcon;
    /**
     * May be null; taps are then ignored.
     */
    private OnTitleClickListener titleClickListener;

    public enum MenuPosition {
        LEFT, RIGHT, CENTER
    }

    public interface OnTitleClickListener {
        void onTitleClick(MenuPosition menuPosition);
    }

    /**
     * Replaces any earlier listener; passing null turns off the callbacks.
     */
    public void setTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public TitleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor, so preview rendering does not need the SDK resources.
        if(!isInEditMode()) {
            initViews(attrs);
        }
    }

    private void applyAttributes(AttributeSet attributeSet) {
        if(attributeSet == null) {
            return;
        }
        // Any exception while reading the attributes is logged and not rethrown, so views already
        // set up stay as they are.
        try {
            final TypedArray styledAttr = getContext().obtainStyledAttributes(attributeSet, StyleableRes.com_pridalio_android_paycologin_title_menu_view_style);

            // Loops only over the attributes actually given in XML, so areas that are not set keep
            // their visibility from the layout.
            final int indexCount = styledAttr.getIndexCount();
            for (int i = 0; i < indexCount; i++){
                final int index = styledAttr.getIndex(i);
                if(index == StyleableRes.com_pridalio_android_paycologin_title_menu_view_style_left_menu_icon) {
                    // A missing resource reads as 0.
                    final int drawable = styledAttr.getResourceId(index, 0);
                    // The container is shown as well as the icon because the click listener sits
                    // on the container.
                    leftButtonLayout.setVisibility(View.VISIBLE);
                    leftIcon.setVisibility(View.VISIBLE);
                    leftIcon.setBackgroundResource(drawable);
                } else if(index == StyleableRes.com_pridalio_android_paycologin_title_menu_view_style_center_title) {
                    final String title = styledAttr.getString(index);
                    centerTitle.setVisibility(View.VISIBLE);
                    centerTitle.setText(title);
                } else if(index == StyleableRes.com_pridalio_android_paycologin_title_menu_view_style_center_icon) {
                    final int drawable = styledAttr.getResourceId(index, 0);
                    centerIcon.setVisibility(View.VISIBLE);
                    centerIcon.setBackgroundResource(drawable);
                } else if(index == StyleableRes.com_pridalio_android_paycologin_title_menu_view_style_right_menu_icon) {
                    final int drawable = styledAttr.getResourceId(index, 0);
                    rightIconLayout.setVisibility(View.VISIBLE);
                    rightIcon.setVisibility(View.VISIBLE);
                    rightIcon.setBackgroundResource(drawable);
                }
            }
            styledAttr.recycle();
        } catch(Exception e) {
            PaycoLogger.errorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    private void initViews(AttributeSet attributeSet) {
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below search this view's own tree.
        View layout = inflate(getContext(), LayoutId.com_pridalio_android_paycologin_title_menu_view, this);
        titleBarLayout = layout.findViewById(ViewId.com_pridalio_android_paycologin_titlebar_layout);
        leftButtonLayout = layout.findViewById(ViewId.com_pridalio_android_paycologin_titlebar_left_button_layout);
        leftIcon = layout.findViewById(ViewId.com_pridalio_android_paycologin_main_left_icon);
        rightIcon = layout.findViewById(ViewId.com_pridalio_android_paycologin_main_right_icon);
        rightIconLayout = layout.findViewById(ViewId.com_pridalio_android_paycologin_main_right_icon_layout);
        centerTitle = layout.findViewById(ViewId.com_pridalio_android_paycologin_main_center_title);
        centerIcon = layout.findViewById(ViewId.com_pridalio_android_paycologin_main_center_icon);
        LinearLayout centerLayout = layout.findViewById(ViewId.com_pridalio_android_paycologin_main_center_layout);

        // A white starting background, which setBackgroundColor can replace later.
        titleBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // Taps are taken on the area containers rather than the icons, which gives a larger touch
        // target.
        leftButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(titleClickListener != null) {
                    titleClickListener.onTitleClick(MenuPosition.LEFT);
                }
            }
        });
        centerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(titleClickListener != null) {
                    titleClickListener.onTitleClick(MenuPosition.CENTER);
                }
            }
        });
        rightIconLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if(titleClickListener != null) {
                   titleClickListener.onTitleClick(MenuPosition.RIGHT);
               }
            }
        });
        // Applied last because the attribute handling uses the child views found above.
        applyAttributes(attributeSet);
    }

    /**
     * Takes a colour string in Color.parseColor format such as "#ff0000"; an unparseable string
     * makes parseColor throw IllegalArgumentException.
     */
    public void setBackgroundColor(String hexColor) {
        titleBarLayout.setBackgroundColor(Color.parseColor(hexColor));
    }

    public void setCenterIcon(int resource) {
        // The null check covers edit mode, where the children were never inflated.
        if(centerIcon != null) {
            centerIcon.setBackgroundResource(resource);
            centerIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setCenterTitle(String title) {
        // A null title leaves the current text and visibility unchanged.
        if(centerTitle != null && title != null) {
            centerTitle.setText(title);
            centerTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftIcon(int resource) {
        if(leftIcon != null) {
            leftIcon.setBackgroundResource(resource);
            leftIcon.setVisibility(View.VISIBLE);
            leftButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setRightIcon(int resource) {
        if(rightIcon != null) {
            // Sets the image source instead of the background, unlike the other icon setters and
            // the right-icon XML attribute, so the drawable is drawn with ImageView scaling.
            rightIcon.setImageResource(resource);
            rightIconLayout.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
        }
    }
}
