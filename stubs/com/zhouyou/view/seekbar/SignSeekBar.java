// Stand-in for com.zhouyou:signseekbar, written for this app: a seek bar over a float range in sections.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/** A TextView with the value and unit (child 0) over a platform SeekBar whose steps are the sections (child 1). */
public class SignSeekBar extends LinearLayout {

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private final TextView label;
    private final SeekBar seekBar;
    private float min, max = 100;
    private String unit = "";
    private OnProgressChangedListener listener;

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        seekBar = new SeekBar(context);
        addView(label);
        addView(seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showValue();
                if (listener != null) listener.onProgressChanged(SignSeekBar.this, getProgress(), getProgressFloat(), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(SignSeekBar.this, getProgress(), getProgressFloat());
                    listener.getProgressOnFinally(SignSeekBar.this, getProgress(), getProgressFloat(), true);
                }
            }
        });
        showValue();
    }

    private void showValue() {
        float value = getProgressFloat();
        label.setText((value == (int) value ? "" + (int) value : "" + value) + " " + unit);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public int getProgress() {
        return Math.round(getProgressFloat());
    }

    /** min plus the whole sections passed: -3..3 in 6 sections gives -3, -2, ... 3. */
    public float getProgressFloat() {
        return min + seekBar.getProgress() * (max - min) / seekBar.getMax();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public class ConfigBuilder {

        private float progress;
        private int sectionCount = 10;

        public ConfigBuilder min(float min) {
            SignSeekBar.this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            SignSeekBar.this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        public ConfigBuilder thumbColor(int color) {
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            return this;
        }

        public ConfigBuilder sectionTextColor(int color) {
            label.setTextColor(color);
            return this;
        }

        public ConfigBuilder sectionTextSize(int sp) {
            label.setTextSize(sp);
            return this;
        }

        public ConfigBuilder setUnit(String unit) {
            SignSeekBar.this.unit = unit;
            return this;
        }

        /**
         * The position is ignored in this stub, so section texts always appear in the label above
         * the bar; the library's SignSeekBar uses this setting to choose where its section texts
         * are drawn.
         */
        public ConfigBuilder sectionTextPosition(int position) {
            return this;
        }

        public void build() {
            seekBar.setMax(sectionCount);
            seekBar.setProgress(Math.round((progress - min) * sectionCount / (max - min)));
            showValue();
        }
    }
}
