/*
 * Draws a radar-style chart of nine scores grouped into four labelled sectors, each score a whole
 * level from 0 to 3, and lets the user set a score by tapping when the view is in edit mode.
 * prepareData turns the sector list into one flat list of segments and gives each segment a spoke
 * angle. onDraw derives the centre, radius and ring spacing from the measured size, and
 * handleOnTouch reads those same fields to map a tap to a segment and level. Scores move in and
 * out as an ARJConsultationChartValues object through the setter, getter and SpiderSaveState,
 * always in the same fixed segment order.
 */
package com.calnetor.irejuvenation.ui.customview.spiderview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnetor.irejuvenation.datamodel.ARJConsultation;

import java.util.ArrayList;
import java.util.List;

public class SpiderView extends View {
    static final int NORMALIZED_RADIUS_SIZE_RATE = 100;

    /**
     * Number of value levels and dashed rings; a tap is accepted only for levels 0 to levelCounts
     * - 1.
     */
    int levelCounts = 4;
    int zeroLevelRadius = 100;

    static final int spiderBackgroundColor = 0x1e0000ff;
    static final int sectorBackgroundColor = 0xffefc4ae;
    static final int segmentLineColor = 0xffd29688;

    /**
     * Fill colours for the value dots, indexed by a segment's value, so values 0 to 3 each get
     * their own colour.
     */
    static final int[] levelsColor = new int[]{
            0xfff7dcce,
            0xfff0baa0,
            0xffe88b59,
            0xffdf693a};

    /**
     * Chart centre, recomputed by every onDraw; touch handling reads the values from the last
     * draw.
     */
    float cx;
    float cy;
    RectF oval;
    float rate;
    float r;
    /**
     * Whole degrees between neighbouring spokes, set by prepareData; with nine segments this is
     * 40.
     */
    int deltaAngle;
    /**
     * Pixel distance between level rings, set in onDraw and reused by handleOnTouch to turn a tap
     * distance into a level.
     */
    float deltaLevel;
    Paint mPaint;

    /**
     * The same Segment objects are referenced from both lists, so a value written through
     * mSegments is seen when drawing by sector.
     */
    List<Sector> mSectors = new ArrayList<Sector>();
    List<Segment> mSegments = new ArrayList<Segment>();

    PointF touchedPoint;

    float constRate = 1264f;
    /**
     * Divisor in mapValue, so sizes scale with density relative to a density of 2.
     */
    float constDancity = 2f;


    /**
     * One fourteenth of the smaller view side, set in onDraw, used by mapTextSize to scale text
     * and dot sizes with the view.
     */
    float CURREN_RADIUS_SIZE_RATE;
    float scale;
    Paint textPaint;
    Rect textBounds = new Rect();
    RectF mReusedOval = new RectF();
    Path path = new Path();

    public SpiderView(Context context) {
        super(context);
        setupInternal();
    }

    public SpiderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInternal();
    }

    public SpiderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupInternal();
    }

    public SpiderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupInternal();
    }

    /**
     * The index-to-field mapping follows the order createSectors builds: two volume, two
     * morphology, three skin, then two wrinkle segments. Values are not clamped here.
     */
    public void setConsultationChartValues(ARJConsultation.ARJConsultationChartValues consultationChartValues) {
        if (consultationChartValues != null) {
            mSegments.get(0).currentValue = consultationChartValues.volumeLoss;
            mSegments.get(1).currentValue = consultationChartValues.volumeSagging;
            mSegments.get(2).currentValue = consultationChartValues.morphologyAsymmetry;
            mSegments.get(3).currentValue = consultationChartValues.morphologyImbalance;
            mSegments.get(4).currentValue = consultationChartValues.skinLossOfElasticity;
            mSegments.get(5).currentValue = consultationChartValues.skinSourfaceRoughness;
            mSegments.get(6).currentValue = consultationChartValues.skinDehydratation;
            mSegments.get(7).currentValue = consultationChartValues.wrinklesStatic;
            mSegments.get(8).currentValue = consultationChartValues.wrinklesDynamic;
        } else {
            // A null argument clears the chart by setting every segment back to level 0.
            for (Segment segment : mSegments) {
                segment.currentValue = 0;
            }
        }
        invalidate();
    }

    public ARJConsultation.ARJConsultationChartValues getConsultationChartValues() {
        ARJConsultation.ARJConsultationChartValues consultationChartValues = new ARJConsultation.ARJConsultationChartValues();
        consultationChartValues.volumeLoss = mSegments.get(0).currentValue;
        consultationChartValues.volumeSagging = mSegments.get(1).currentValue;
        consultationChartValues.morphologyAsymmetry = mSegments.get(2).currentValue;
        consultationChartValues.morphologyImbalance = mSegments.get(3).currentValue;
        consultationChartValues.skinLossOfElasticity = mSegments.get(4).currentValue;
        consultationChartValues.skinSourfaceRoughness = mSegments.get(5).currentValue;
        consultationChartValues.skinDehydratation = mSegments.get(6).currentValue;
        consultationChartValues.wrinklesStatic = mSegments.get(7).currentValue;
        consultationChartValues.wrinklesDynamic = mSegments.get(8).currentValue;
        return consultationChartValues;
    }

    /**
     * Shared by all constructors: density is read once here, and the default sectors and spoke
     * angles are built before any setter can touch mSegments.
     */
    private void setupInternal() {
        // set up a default paint object
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        scale = getResources().getDisplayMetrics().density;

        prepareData();
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SpiderSaveState spiderSaveState = new SpiderSaveState(superState);
        spiderSaveState.savedData = getConsultationChartValues();
        return spiderSaveState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SpiderSaveState spiderSaveState = (SpiderSaveState)state;
        super.onRestoreInstanceState(spiderSaveState.getSuperState());
        setConsultationChartValues(spiderSaveState.savedData);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN changes a value, so a drag does not keep changing levels after the
        // first contact.
        if (isSpiderViewInEditMode()) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                handleOnTouch(event.getX(), event.getY());

                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    boolean isSpiderViewInEditMode() {
        // Having a click listener turns the view into a read-only chart even while it is enabled.
        return isEnabled() && !hasOnClickListeners();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }


    /**
     * Rebuilds mSegments from the sectors in order, then hands out spoke angles one deltaAngle
     * apart. At least one segment overall is needed for the division, and each sector needs a
     * segment for get(0).
     */
    private void prepareData() {
        if (mSectors == null || mSectors.size() == 0) {
            mSectors = createSectors();
        }

        mSegments.clear();

        int segments = 0;
        for (Sector sector : mSectors) {
            segments += sector.segmentList.size();
            if (sector.segmentList.size() > 0) {
                mSegments.addAll(sector.segmentList);
            }
        }

        // Integer division: 9 segments give 40 degrees, so the spokes sit at 0, 40, ..., 320.
        deltaAngle = 360 / segments;

        int angle = 0;
        for (Sector sector : mSectors) {
            for (Segment segment : sector.segmentList) {
                segment.angle = angle;
                angle += deltaAngle;
            }

            // Each sector spans half a step beyond its first and last spoke; Volume, with spokes
            // at 0 and 40, runs from -20 to 60.
            sector.startAngle = sector.segmentList.get(0).angle - deltaAngle/2;
            sector.endAngle = sector.segmentList.get(sector.segmentList.size() - 1).angle + deltaAngle/2;
        }
    }


    /**
     * Builds the fixed layout of four sectors and nine segments; its order defines the indices
     * used by the value setter, getter and saved state.
     */
    public static List<Sector> createSectors() {
        List<Sector> sectors = new ArrayList<Sector>();

        sectors.add(createSector(
                "Volume",
                "Volume loss",
                "Sagging"));
        sectors.add(createSector(
                "Morphology",
                "Asymmetry",
                "Imbalance"));
        sectors.add(createSector(
                "Skin",
                "Loss of elasticity",
                "Surface roughness",
                "Dehydratation"));
        sectors.add(createSector(
                "Wrikles",
                "Static",
                "Dynamic"));

        return sectors;
    }

    private static Sector createSector(String sectorName, String...segmentTitles) {
        Sector sector = new Sector();
        sector.sectorName =sectorName;
        sector.segmentList = new ArrayList<Segment>();
        for (String segmentTitle : segmentTitles) {
            Segment segment = new Segment();
            segment.title = segmentTitle;
            segment.currentValue = 0;
            // Every segment shares the range 0 to 3 and starts at 0.
            segment.maxValue = 3;
            segment.minValue = 0;
            sector.segmentList.add(segment);
        }
        return sector;
    }


    /**
     * Scales a size by density divided by 2; with density 3, mapValue(50) gives 75.
     */
    private float mapValue(float rawDp) {
        return rawDp * scale/constDancity;
    }

    /**
     * Scales a size by the view's size rate over 100; with a rate of 71, mapTextSize(60) gives
     * 42.6.
     */
    private float mapTextSize(float rawDp) {
        return rawDp * CURREN_RADIUS_SIZE_RATE / NORMALIZED_RADIUS_SIZE_RATE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float scanResultsViewHeight = mapValue(50);

        // Math.min returns an int, so the division by 14 is integer division: a 1000-pixel side
        // gives 71, not 71.43.
        CURREN_RADIUS_SIZE_RATE = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 14;

        rate = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;

        canvas.drawColor(Color.WHITE);

        float demensiXs = getMeasuredWidth();
        float demensiYs = getMeasuredHeight() - scanResultsViewHeight;
        float minSide = Math.min(demensiXs, demensiYs);

        rate = minSide / 2;

        // Radius of the innermost level ring, one seventh of the outer radius; rate 475 gives 67.
        zeroLevelRadius = (int)(rate / 7);

        // outer radius of the level rings
        float levelsRadius = rate - zeroLevelRadius;

        cx = demensiXs/2f;
        // This equals half the full height, so the reserved strip only shrinks the radius and the
        // chart stays vertically centred.
        cy = demensiYs/2f + scanResultsViewHeight/2;

        int startAngle = 0;

        canvas.save();
        canvas.rotate(startAngle, cx, cy);

        // The oval is kept between draws and only reset, because drawing creates no new rectangle
        // after the first frame.
        if (oval == null) {
            oval = new RectF(cx - rate, cy - rate, cx + rate, cy + rate);
        } else {
            oval.set(cx - rate, cy - rate, cx + rate, cy + rate);
        }

        //background of labels
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(sectorBackgroundColor);
        // Layers are painted from the outside in, and each later layer covers part of the earlier
        // ones, so the order of the steps below shapes the picture.
        canvas.drawArc(oval, 0, 360, true, mPaint);

        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(mapTextSize(60));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Measuring a letter with an ascender and one with a descender gives a line height that is
        // used for spacing the text bands.
        textPaint.getTextBounds("Mg", 0, 2, textBounds);
        int allCircleTextHeight = textBounds.height();

        int extrA = (int)mapValue(20);

        mPaint.setColor(Color.RED);
        // Radius of the segment-title text, one text line plus a margin inside the rim where the
        // sector names sit.
        float sectorsTextRadius = rate - (allCircleTextHeight + extrA);

        for (Sector sector : mSectors) {
            float sA = sector.startAngle;
            float sweepAngle = sector.endAngle - sector.startAngle;
            // Each sector name is bent along the outer rim across the sector's whole angle span.
            drawArcText(canvas, sector.sectorName, cx, cy, rate, sA, sweepAngle, textPaint);
        }


        textPaint.setTextSize(mapTextSize(40));
        textPaint.setColor(Color.BLACK);
        textPaint.getTextBounds("Mg", 0, 2, textBounds);
        allCircleTextHeight = textBounds.height();

        extrA = (int)mapValue(20);

        // Inner edge of the white band that holds the segment titles; spokes stop here.
        float segmetsTextRadius = sectorsTextRadius - (allCircleTextHeight + extrA);


        mPaint.setColor(Color.WHITE);
        // drawRing strokes from this radius outward by the given width, so the band fills exactly
        // the gap up to sectorsTextRadius.
        drawRing(canvas, cx, cy, segmetsTextRadius, allCircleTextHeight + extrA, mPaint);

        for (Sector sector : mSectors) {
            for (Segment segment : sector.segmentList) {
                float sa = segment.angle - deltaAngle/2;
                // Each title is centred on its spoke over one deltaAngle of arc.
                drawArcText(canvas, segment.title, cx, cy, sectorsTextRadius, sa, deltaAngle, textPaint);
            }
        }


        //draw sector separators
        mPaint.setStrokeWidth(mapValue(2));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (Sector sector : mSectors) {
            mPaint.setColor(Color.WHITE);
            // An 8-degree white wedge centred on each sector's start angle cuts a gap through the
            // rim, the titles and the band.
            canvas.drawArc(oval, sector.startAngle - 4, 8, true, mPaint);
        }

        //segments
        mPaint.setColor(segmentLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mapValue(3));
        for (Sector sector : mSectors) {
            for (Segment segment : sector.segmentList) {
                // Spokes are drawn after the separators so they lie on top of them, but only up to
                // the inner edge of the title band.
                drawLine(canvas, cx, cy, segment.angle, segmetsTextRadius, mPaint);
            }
        }



        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        // The white disc hides where the spokes meet, leaving the innermost ring as the chart's
        // zero line.
        canvas.drawCircle(cx, cy, zeroLevelRadius, mPaint);

        mPaint.setColor(segmentLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mapValue(5));
        mPaint.setPathEffect(new DashPathEffect(new float[]{mapValue(5), mapValue(5)}, 0));
        // Rings are drawn for i = 0 to 3; with levelsRadius 408 and zeroLevelRadius 67, deltaLevel
        // is 85.25.
        deltaLevel = (levelsRadius - zeroLevelRadius) / levelCounts;
        for (int i = 0; i < levelCounts; i++) {
            float radius = zeroLevelRadius + i * (deltaLevel);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        // The dash effect is cleared so the polygon and dots are drawn with solid strokes.
        mPaint.setPathEffect(null);


        // A fresh local path is used here because drawArcText keeps resetting the field of the
        // same name.
        Path path = new Path();
        mPaint.setStrokeWidth(mapValue(5));
        if(mSegments.size() > 0) {
            PointF last = null;
            for (Segment segment : mSegments) {
                // Level v lies at zeroLevelRadius + v * deltaLevel along the segment's spoke, so
                // level 0 sits on the inner ring.
                PointF value = valuePoint(cx, cy, segment.currentValue, deltaLevel, segment.angle, zeroLevelRadius);
                if (last != null) {
                    path.lineTo(value.x, value.y);
                } else {
                    path.moveTo(value.x, value.y);
                }
                last = value;
            }

            // Closing the path joins the last segment back to the first, finishing the loop around
            // the chart.
            path.close();

            mPaint.setColor(spiderBackgroundColor);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawPath(path, mPaint);

            mPaint.setColor(segmentLineColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mapValue(3));
        if(mSegments.size() > 0) {
            for (Segment segment : mSegments) {
                PointF value = valuePoint(cx, cy, segment.currentValue, deltaLevel, segment.angle, zeroLevelRadius);
                // Values outside 0 to 3 fall back to red in getColorByLevel.
                mPaint.setColor(getColorByLevel(segment.currentValue));
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(value.x, value.y, mapTextSize(15), mPaint);

                mPaint.setColor(Color.GRAY);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(value.x, value.y, mapTextSize(15), mPaint);
            }
        }

        if (touchedPoint != null) {
            canvas.drawCircle(touchedPoint.x, touchedPoint.y, mapTextSize(15), mPaint);
        }

        // Matches the save before the rotate, so the rotation does not leak into later drawing on
        // the same canvas.
        canvas.restore();
    }


    /**
     * Works in the coordinates of the last onDraw, so cx, cy, zeroLevelRadius and deltaLevel must
     * come from a draw at the current size.
     */
    private void handleOnTouch(float x, float y) {
        double angleRADS = getAngleForPoint(x, y);
        // Rounds to the nearest spoke and wraps: 350 degrees gives (int)(8.75 + 0.5) = 9, and 9 %
        // 9 selects segment 0.
        int selectedSegmentI = (int) (angleRADS / deltaAngle + 0.5) % mSegments.size();

        if (selectedSegmentI < mSegments.size()) {
            Segment selectedSegment = mSegments.get(selectedSegmentI);

            double dist = distancePoints(x, y, cx, cy);
            // Rounds to the nearest ring. Even at the centre the result is (int)(-0.8 + 0.5) = 0,
            // because the cast truncates toward zero, so no negative level can arise here.
            int selectedLevelI = (int) ((dist - zeroLevelRadius) / deltaLevel + 0.5);
            // Taps beyond about 3.5 ring steps, such as on the labels, leave the value unchanged.
            if (selectedLevelI < levelCounts) {
                selectedSegment.currentValue = selectedLevelI;
            }
        }
    }

    /**
     * Converts a level on a spoke to screen coordinates, using the same canvas angle convention as
     * the spokes: 0 degrees points right and angles grow clockwise.
     */
    private PointF valuePoint(float cx, float cy, int currentValue, float deltaLevel, float angle, float zeroLevelRadius) {
        double p = zeroLevelRadius + currentValue * deltaLevel;
        float x = cx + (float) (p * Math.cos(toRadian(angle)));
        float y = cy + (float) (p * Math.sin(toRadian(angle)));

        return new PointF(x, y);
    }


    private float toRadian(float angle) {
        return (float) (angle * Math.PI / 180.0);
    }

    private void drawLine(Canvas canvas, float xC, float yC, float angle, float radius, Paint paint) {
        float rad = toRadian(angle);
        float x = (float) (xC + radius * Math.cos(rad));
        float y = (float) (yC + radius * Math.sin(rad));
        canvas.drawLine(xC, yC, x, y, paint);
    }

    private int getColorByLevel(int currentValue) {
        if (currentValue >= 0 && currentValue < levelsColor.length) {
            return levelsColor[currentValue];
        }

        return Color.RED;
    }

    /**
     * Full-circle form of the ring drawer, used for the title band.
     */
    private void drawRing(Canvas canvas, float cx, float cy, float ringTextRadius, float ringWidth, Paint mPaint) {
        drawRing(canvas, cx, cy, ringTextRadius, 0, 360, ringWidth, mPaint);
    }

    private void drawRing(Canvas canvas, float cx, float cy, float ringTextRadius, float sa, float ringAngle, float ringWidth, Paint mPaint) {
        // A stroke is centred on its path, so the path sits half a width outward and the band
        // covers ringTextRadius to ringTextRadius + ringWidth.
        float or = ringTextRadius + ringWidth/2;
        mReusedOval.set(cx - or, cy - or, cx + or, cy + or);

        // Leaves the paint in stroke style with the ring width; callers reset style and width
        // before their next shape.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        canvas.drawArc(mReusedOval, sa, ringAngle, false, mPaint);
    }

    private void drawArc(Canvas canvas, float sa, float ringAngle, float cx, float cy, float ringRadius, Paint paint) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        mReusedOval.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        canvas.drawArc(mReusedOval, sa, ringAngle, true, mPaint);
    }

    /**
     * Bends text along an arc of the given radius, using the shared path and oval fields, which it
     * resets on each call.
     */
    private void drawArcText(Canvas canvas, String text, float xC, float yC, float radius, float startAngle, float sweepAngle, Paint textPaint) {
        path.reset();

        textPaint.getTextBounds("Mg", 0, 2, textBounds);
        int h = textBounds.height();

        float or = radius;
        mReusedOval.set(xC - or, yC - or, xC + or, yC + or);

        float sa2 = startAngle + sweepAngle;
        float vScale = h;
        // m is the middle of the arc in canvas degrees; values under 180 lie below the centre,
        // where a clockwise path would put the letters upside down.
        float m = startAngle + sweepAngle/2;
        // text in the upper half is drawn along the reversed arc so it stays readable
        if (m < 180) {
            // Running the arc backwards from its far end keeps the text left to right; for Volume,
            // -20 with sweep 80 becomes 60 with sweep -80.
            sweepAngle = -sweepAngle;
            vScale = -h / 2;
            startAngle = sa2;
        }

        path.addArc(mReusedOval, startAngle, sweepAngle);
        canvas.drawTextOnPath(text, path, 0, vScale, textPaint);
    }

    /**
     * Renders the chart into a new ARGB_8888 bitmap of the given size, drawing the whole view
     * including its background.
     */
    public Bitmap getBitmap(int width, int height) {
        boolean otherSize = getWidth() != width || getHeight() != height;
        if (otherSize) {
            // onDraw sizes the chart from measured dimensions, so measuring without layout is
            // enough to render at another size. The view's own size is measured again after.
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        draw(c);
        if (otherSize) {
            // getWidth and getHeight come from layout and are unaffected by the measure above, so
            // they give back the on-screen size.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            invalidate();
        }
        return bitmap;
    }

    public Bitmap getBitmap() {
        return getBitmap(getWidth(), getHeight());
    }

    /**
     * Returns the canvas-style angle of a tap in degrees from 0 to 360: 0 points right and angles
     * grow clockwise on screen. The cosine against the positive x axis gives 0 to 180, and the
     * reference length cancels out.
     */
    private double getAngleForPoint(float x, float y) {
        float smallestWidth = getWidth() / 2;

        float tx = normalizeX(x);
        float ty = normalizeY(y);

        double cosValue = (tx * smallestWidth + ty*0) /
                (Math.sqrt(tx * tx + ty * ty ) * Math.sqrt(smallestWidth * smallestWidth + 0 * 0));

        double acos = Math.acos(cosValue);

        double angle = acos * 180 / Math.PI;

        // normalizeY points up, so ty > 0 means above the centre, where canvas angles run 180 to
        // 360; a tap straight up gives 360 - 90 = 270.
        if(ty > 0) {
            angle =  180 - angle + 180;
        }

        return angle;
    }

    protected double distancePoints(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }

    protected float normalizeX(float x) {
        return x - cx;
    }

    /**
     * Flips the axis so positive values mean above the centre.
     */
    private float normalizeY(float y) {
        return cy - y;
    }

    private int discreteAngle(double angle) {
        return ((int) (angle / 15 + 0.5) * 15);
    }


    /**
     * Carries the nine scores across configuration changes as plain ints.
     */
    public static class SpiderSaveState extends BaseSavedState {

        public SpiderSaveState(Parcel in) {
            super(in);
            load(in);
        }

        public SpiderSaveState(Parcel in, ClassLoader classLoader) {
            super(in, classLoader);
            load(in);
        }

        public SpiderSaveState(Parcelable superState) {
            super(superState);
        }

        ARJConsultation.ARJConsultationChartValues savedData;

        /**
         * Reads the ints in exactly the order writeToParcel writes them; any change to one order
         * must be made to the other.
         */
        private void load(Parcel in) {
            savedData = new ARJConsultation.ARJConsultationChartValues();
            savedData.volumeLoss = in.readInt();
            savedData.volumeSagging = in.readInt();
            savedData.morphologyAsymmetry = in.readInt();
            savedData.morphologyImbalance = in.readInt();
            savedData.skinLossOfElasticity = in.readInt();
            savedData.skinSourfaceRoughness = in.readInt();
            savedData.skinDehydratation = in.readInt();
            savedData.wrinklesStatic = in.readInt();
            savedData.wrinklesDynamic = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            // A state with no data still writes nine ints, so load always finds the count it
            // expects.
            if (savedData == null) {
                savedData = new ARJConsultation.ARJConsultationChartValues();
            }

            out.writeInt(savedData.volumeLoss);
            out.writeInt(savedData.volumeSagging);
            out.writeInt(savedData.morphologyAsymmetry);
            out.writeInt(savedData.morphologyImbalance);
            out.writeInt(savedData.skinLossOfElasticity);
            out.writeInt(savedData.skinSourfaceRoughness);
            out.writeInt(savedData.skinDehydratation);
            out.writeInt(savedData.wrinklesStatic);
            out.writeInt(savedData.wrinklesDynamic);
        }

        /**
         * The class-loader variant is used when the platform supplies a loader; both variants read
         * the same layout.
         */
        public static final Parcelable.Creator<SpiderSaveState> CREATOR = new ClassLoaderCreator<SpiderSaveState>() {
            @Override
            public SpiderSaveState createFromParcel(Parcel in, ClassLoader loader) {
                return new SpiderSaveState(in, loader);
            }

            @Override
            public SpiderSaveState createFromParcel(Parcel in) {
                return new SpiderSaveState(in);
            }

            @Override
            public SpiderSaveState[] newArray(int size) {
                return new SpiderSaveState[size];
            }
        };
    }

}
