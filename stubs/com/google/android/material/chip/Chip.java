// Stand-in for Material's Chip (not served here): a CompoundButton drawn as a rounded pill whose
// colour setChipBackgroundColor sets. It is checkable (a tap toggles it) unless the layout says
// checkable="false"; a ChipGroup holding it hears of its checked changes.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;

public class Chip extends CompoundButton {

    private final GradientDrawable pill = new GradientDrawable();
    private boolean checkable = true;
    /** The ChipGroup this chip is in, told of each checked change. */
    ChipGroup group;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pill.setShape(GradientDrawable.RECTANGLE);
        pill.setCornerRadius(16 * density);
        pill.setColor(ColorStateList.valueOf(Color.LTGRAY));
        setBackground(pill);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics()));
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("checkable".equals(name)) {
                    checkable = attrs.getAttributeBooleanValue(i, true);
                } else if ("chipBackgroundColor".equals(name)) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    if (res != 0) {
                        setChipBackgroundColor(context.getColorStateList(res));
                    } else {
                        setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(attrs.getAttributeValue(i))));
                    }
                }
            }
        }
    }

    public void setChipBackgroundColor(ColorStateList color) {
        pill.setColor(color);
        invalidate();
    }

    @Override
    public void toggle() {
        if (checkable) {
            super.toggle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && group != null) {
            group.onChipChecked(this, checked);
        }
    }
}
