/*
 * Draws a small selectable dot tied to a string key. A touch stores the key as the gallery's
 * selectedPkg and calls ThemeGalleryView.refreshSelection. While the dot is selected, a
 * translucent filled circle is painted under its image.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.playthis.getjar.util.DisplayUtil;

final class PageDotView extends ImageView
{
    private String key = null;
    private Paint circlePaint = new Paint();
    final ThemeGalleryView panel;

    public PageDotView(ThemeGalleryView panel, Context context, String key)
    {
        super(context);
        
        this.panel = panel;
        this.key = key;

        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setStyle(Paint.Style.FILL);
        // White at about half opacity.
        this.circlePaint.setColor(0x7FFFFFFF);

        // Padding is 5 dp on every side, which gives 10 px at density 2; the cast truncates.
        int size = (int)(5.0F * DisplayUtil.density);
        setPadding(size, size, size, size);
    }

    public final boolean onTouchEvent(MotionEvent motionEvent)
    {
        this.panel.selectedPkg = this.key;
        ThemeGalleryView.refreshSelection(this.panel);

        invalidate();

        return super.onTouchEvent(motionEvent);
    }

    protected final void onDraw(Canvas canvas)
    {
        // The circle shows only when selectedPkg is this dot's own key reference, as onTouchEvent
        // stores it. Its radius is half the smaller side, and drawing it before super keeps the
        // image on top.
        if (this.panel.selectedPkg == this.key)
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(getWidth(), getHeight()) / 2, this.circlePaint);

        super.onDraw(canvas);
    }
}
