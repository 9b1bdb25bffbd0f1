package app.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * A visitor's health check result: maps the health value the server sends (for example "normal"
 * or "high temperature") to the colour and text the visitor rows and the approval screen show.
 */
public class HealthCheckView extends LinearLayout {

    public HealthCheckView(Context context) {
        super(context);
    }

    public HealthCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour and text of a health value; the value itself is the text. */
    public HealthStatus getHealthStatus(String value) {
        String text = value == null ? "" : value.trim();
        String key = text.toLowerCase(Locale.ROOT);
        int color;
        if (key.contains("normal") && !key.contains("abnormal") || key.contains("healthy") && !key.contains("unhealthy")
                || key.contains("safe") && !key.contains("unsafe")
                || key.equals("ok") || key.equals("negative")) {
            color = Color.parseColor("#2E7D32");
        } else if (key.contains("high") || key.contains("fever") || key.contains("unsafe") || key.contains("positive")
                || key.contains("symptom") || key.contains("abnormal") || key.contains("unhealthy")) {
            color = Color.parseColor("#C62828");
        } else {
            color = Color.parseColor("#757575");
        }
        return new HealthStatus(color, text);
    }

    public HealthStatus getStatus(String value) {
        return getHealthStatus(value);
    }

    public static class HealthStatus {
        private final int color;
        private final String label;

        public HealthStatus(int color, String label) {
            this.color = color;
            this.label = label;
        }

        public int getColor() {
            return color;
        }

        public String getLabel() {
            return label;
        }

        public String getText() {
            return label;
        }
    }
}
