/*
 * Draws a control chart for proportions onto the view's canvas. The constructor only stores the
 * data, the limits and the labels. Each onDraw then works out the vertical range from the data and
 * the control limits, draws the grid and labels, and draws the title. It then draws the centre
 * line, the dashed UCL and LCL, and the ±1σ and ±2σ guide lines, and finally the data as bars or
 * as joined points. Every y position comes from one mapping that uses the shared min and max
 * fields, so they must be set before any line is placed.
 */
package es.dortavex.statisticalprocesscontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;

/**
 *
 * view que dibuja el grafico.
 *
 *
 */
public class PChartGraphView extends View {
	/**
	 * Bottom and top of the plotted value range, set at the start of every onDraw and read by each
	 * value-to-pixel conversion after it.
	 */
	private float min;
	private float max;

	private float uclVal;
	private float lclVal;
	private float mediaVal;

	private float height;
	private String title;
	/**
	 * When true, only the upper part of the view (its height divided by 1.3) is used for the
	 * chart.
	 */
	private boolean reducida;
	private float[] values;

	private String[] horlabels;
	private String[] verlabels;
	private boolean type;
	private Paint paint;

	/**
	 * Values for the type flag: true draws bars, false draws points joined by lines.
	 */
	public static boolean BAR = true;
	public static boolean LINE = false;

	public PChartGraphView(Context context, boolean reduc, float[] values, float media, float ucl, float lcl,
			String title, String[] horlabels, String[] verlabels,
			boolean type) {
		super(context);

		mediaVal = media;
		uclVal = ucl;
		lclVal = lcl;
		reducida = reduc;

		// A null values array or title is left null instead of being replaced by a default.
		if (values != null)
			this.values = values;

		if (title != null)
			this.title = title;


		// Null label arrays become empty, so the grid loops in onDraw simply draw no lines for
		// them.
		if (horlabels == null)
			this.horlabels = new String[] {};
		else
			this.horlabels = horlabels;
		if (verlabels == null)
			this.verlabels = new String[] {};
		else
			this.verlabels = verlabels;

		this.type = type;
		this.paint = new Paint();
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		float border = 20;
		float horstart = border * 2;

		// For example, a 650 px tall view gives a 500 px chart area when reduced.
		if (reducida)
			height = (float) (getHeight() / 1.3);
		else
			height = getHeight();

		float width = getWidth() -1;
		float maxPantalla = getMax();
		float minPantalla = getMin();

		// The range always reaches 30% of the limit span beyond each limit. With ucl 0.3 and lcl
		// 0.1 the span is 0.2, so maxLim is 0.36 and minLim is 0.04. A data value of 0.4 would
		// lift max to 0.4 instead.
		float maxLim = (float) (uclVal + Math.abs((uclVal-lclVal) * 0.3));
		float minLim = (float) (lclVal - Math.abs((uclVal-lclVal) * 0.3));

		if(maxPantalla > maxLim)
			max = maxPantalla;
		else
			max = maxLim;

		if(minPantalla < minLim)
			min = minPantalla;
		else
			min = minLim;

		// Values map to pixels as border + graphheight / diff * (max - v), so max lands on the top
		// border and min on the bottom one.
		float diff = max - min;
		float graphheight = height - (2 * border);
		float graphwidth = width - (2 * border);

		paint.setTextAlign(Align.LEFT);
		int vers = verlabels.length - 1;
		for (int i = 0; i < verlabels.length; i++) {
			paint.setColor(Color.DKGRAY);
			// A single vertical label sits on the top border.
			float y = ((graphheight / Math.max(vers, 1)) * i) + border;
			canvas.drawLine(horstart, y, width, y, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(verlabels[i], 0, y, paint);
		}
		int hors = horlabels.length - 1;
		for (int i = 0; i < horlabels.length; i++) {
			paint.setColor(Color.DKGRAY);
			// Labels are shifted right by half a data column so they sit under column centres. The
			// first label is left-aligned and the last is right-aligned so neither runs past the
			// chart edges.
			float x = ((graphwidth / hors) * i) + horstart;
			canvas.drawLine(x, height - border, x, border, paint);
			paint.setTextAlign(Align.CENTER);
			if (i==horlabels.length-1)
				paint.setTextAlign(Align.RIGHT);
			if (i==0)
				paint.setTextAlign(Align.LEFT);
			paint.setColor(Color.WHITE);
			float datalength = values.length;
			float colwidth = (width - (2 * border)) / datalength;
			float halfcol = colwidth / 2;
			canvas.drawText(horlabels[i], x + halfcol, height - 4, paint);
		}

		paint.setTextAlign(Align.CENTER);
		canvas.drawText(title, (graphwidth / 2) + horstart, border - 10, paint);

		// dibujar la MEDIA
		paint.setColor(Color.CYAN);
		// Example: with a 440 px height, graphheight is 400. With max 0.36 and min 0.04, diff is
		// 0.32, so a mean of 0.2 lands at 400 / 0.32 * 0.16 + 20 = 220 px.
		float ym = ((graphheight / diff) * (max - mediaVal)) + border;
		canvas.drawLine(horstart, ym, width, ym, paint);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.CYAN);
		canvas.drawText("CL = " + mediaVal, 10 + horstart, ym-10, paint);

		// dibujar el UCL
		paint.setColor(Color.RED);
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 4 }, 0));
		float yucl = ((graphheight / diff) * (max - uclVal)) + border;
		canvas.drawLine(horstart, yucl, width, yucl, paint);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.RED);
		paint.setPathEffect(null);
		canvas.drawText("UCL = " + uclVal, 10 + horstart, yucl-10, paint);

		// dibujar el LCL
		paint.setColor(Color.RED);
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 4 }, 0));
		float ylcl = ((graphheight / diff) * (max - lclVal)) + border;
		canvas.drawLine(horstart, ylcl, width, ylcl, paint);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.RED);
		paint.setPathEffect(null);
		canvas.drawText("LCL = " + lclVal, 10 + horstart, ylcl-10, paint);

		//dibujar la 1sigma
		paint.setColor(Color.YELLOW);
		paint.setPathEffect(new DashPathEffect(new float[] { 4, 8 }, 0));
		// The sigma lines split the centre-to-UCL gap into thirds: +1σ is one third of the way up
		// and +2σ is two thirds.
		float yu1s = ym - ((ym-yucl)/3);
		canvas.drawLine(horstart, yu1s, width, yu1s, paint);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.YELLOW);
		paint.setPathEffect(null);
		canvas.drawText("+1σ", 10 + horstart, yu1s-10, paint);

		float yl1s = ym + ((ym-yucl)/3);
		paint.setPathEffect(new DashPathEffect(new float[] { 4, 8 }, 0));
		// The lower sigma lines reuse the upper gap. They are drawn only while they stay above the
		// LCL line, whose y is larger on screen; an LCL clipped closer to the centre line can hide
		// them.
		if (yl1s<ylcl){
			canvas.drawLine(horstart, yl1s, width, yl1s, paint);
			paint.setTextAlign(Align.LEFT);
			paint.setColor(Color.YELLOW);
			paint.setPathEffect(null);
			canvas.drawText("-1σ", 10 + horstart, yl1s-10, paint);
		}

		//dibujar la 2sigma
		paint.setColor(Color.MAGENTA);
		paint.setPathEffect(new DashPathEffect(new float[] { 8, 16 }, 0));
		float yu2s = ym - 2*(ym-yucl)/3;
		canvas.drawLine(horstart, yu2s, width, yu2s, paint);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.MAGENTA);
		paint.setPathEffect(null);
		canvas.drawText("+2σ", 10 + horstart, yu2s-10, paint);

		paint.setColor(Color.MAGENTA);
		paint.setPathEffect(new DashPathEffect(new float[] { 8, 16 }, 0));
		float yl2s = ym + 2*(ym-yucl)/3;
		if (yl2s<ylcl){
			canvas.drawLine(horstart, yl2s, width, yl2s, paint);
			paint.setTextAlign(Align.LEFT);
			paint.setColor(Color.MAGENTA);
			paint.setPathEffect(null);
			canvas.drawText("-2σ", 10 + horstart, yl2s-10, paint);
		}






		// dibujar los datos
		if (max != min) {
			// Data is drawn only when max differs from min, because each value is divided by diff.
			paint.setColor(Color.GREEN);
			paint.setPathEffect(null);
			if (type == BAR) {
				float datalength = values.length;
				float colwidth = (width - (2 * border)) / datalength;
				for (int i = 0; i < values.length; i++) {
					// Each bar spans from the value's height down to the bottom border. Its width
					// is colwidth - 1, leaving a one-pixel gap between bars.
					float val = values[i] - min;
					float rat = val / diff;
					float h = graphheight * rat;
					canvas.drawRect(i * colwidth + horstart, (border - h)
							+ graphheight, (i * colwidth + horstart)
							+ (colwidth - 1), (height - (border - 1)), paint);
				}
			} else {
				float datalength = values.length;
				float colwidth = (width - (2 * border)) / datalength;
				float halfcol = colwidth / 2;
				float lasth = 0;
				for (int i = 0; i < values.length; i++) {
					float val = values[i] - min;
					float rat = val / diff;
					float h = graphheight * rat;
					if (i > 0) {
						canvas.drawLine((i - 1) * colwidth + (horstart + 1)
								+ halfcol, (border - lasth) + graphheight, i
								* colwidth + (horstart + 1) + halfcol,
								(border - h) + graphheight, paint);
					}

					// On screen, a smaller y means a higher value, so a point is red when it lies
					// above the UCL line or below the LCL line. The colour is reset to green
					// afterwards so the next connecting segment stays green.
					float yPunto = (border - h) + graphheight;
					if ((yPunto < yucl) || (yPunto > ylcl)){
						paint.setColor(Color.RED);
					}
					else{
						paint.setColor(Color.GREEN);
					}

					canvas.drawRect(i * colwidth + (horstart + 1) + halfcol - 6,
							(border - h) + graphheight - 6, i * colwidth
							+ (horstart + 1) + halfcol + 6, (border - h)
							+ graphheight + 6, paint);
					lasth = h;
					paint.setColor(Color.GREEN);
				}
			}
		}
	}

	private float getMax() {
		// If values is null the result is 0; with an empty array the starting value is returned
		// unchanged. getMin below works the same way.
		float largest = Float.MIN_VALUE;
		if (values != null) {
			for (int i = 0; i < values.length; i++)
				if (values[i] > largest)
					largest = values[i];
		} else
			largest = 0;
		return largest;
	}

	private float getMin() {
		float smallest = Float.MAX_VALUE;
		if (values != null) {
			for (int i = 0; i < values.length; i++)
				if (values[i] < smallest)
					smallest = values[i];
		} else
			smallest = 0;
		return smallest;
	}
}
