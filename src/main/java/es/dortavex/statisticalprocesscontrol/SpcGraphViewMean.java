/*
 * Draws a control chart: grid lines with the given labels, a title, a center line, dashed upper
 * and lower control limits, ±1σ and ±2σ guide lines, and then the data as bars or as a connected
 * line of square markers. The constructor only stores values and limits; all scaling happens in
 * onDraw. There the vertical range is chosen to cover both the data and the limits widened by 30%
 * of their spread, and every value is mapped linearly to a y position between the top border and
 * the bottom of the graph area.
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

@SuppressLint("ViewConstructor")
public class SpcGraphViewMean extends View {

	/**
	 * type equal to BAR draws bars; any other value draws the line with markers.
	 */
	public static boolean BAR = true;
	public static boolean LINE = false;
	private Paint paint;
	private float[] values;
	private String[] horlabels;
	private String[] verlabels;
	private String title;
	private boolean type;

	private float mediaVal;
	private float uclVal;
	private float lclVal;

	/**
	 * Recomputed on every draw: max maps to the top border and min to the bottom of the graph
	 * area.
	 */
	private float min;
	private float max;
	private float height;
	private boolean reducida;


	public SpcGraphViewMean(Context context,
						boolean reduc,
						float[] values, 
						float media, 
						float ucl, 
						float lcl, 
						String title, 
						String[] horlabels, 
						String[] verlabels, 
						boolean type) {

	super(context);

	mediaVal = media;
	uclVal = ucl;
	lclVal = lcl;

	reducida = reduc;

	// A null values array leaves the field null, and getMax and getMin then return 0.
	if (values != null) this.values = values;
	if (title != null) this.title = title;

	// Null labels become empty arrays so the label loops in onDraw draw nothing.
	if (horlabels == null) {this.horlabels = new String[0];}
		else {this.horlabels = horlabels;}
	if (verlabels == null) {this.verlabels = new String[0];}
		else {this.verlabels = verlabels;}

	this.type = type;
	paint = new Paint();
	}

	@SuppressLint("DrawAllocation")
	@Override protected void onDraw(Canvas canvas) {

		float border = 20;
		float horstart = border * 2;

		// Controla que la altura de la gráfica se pueda reducir.
		// Mejora la visualización en las pantallas estándar.
		if (reducida) {
			// For example, a 1300-pixel-tall view is drawn 1000 pixels tall, leaving the lower
			// part empty.
			height = (float) (getHeight()/1.3);
		} else  {
			height = getHeight();
		}

		float width = getWidth() - 1;
		float maxPantalla = getMax();
		float minPantalla = getMin();

		// Example: UCL 0.2 and LCL 0 have spread 0.2, so the padded limits are 0.26 and -0.06; a
		// data point at 0.3 would raise max to 0.3 instead. The p-chart fragment builds its
		// vertical labels with the same padding, so they match the grid while the data stay inside
		// it.
		float maxLim = (float) (uclVal + Math.abs((uclVal - lclVal)*0.3));
		float minLim = (float) (lclVal - Math.abs((uclVal - lclVal)*0.3));

		if (maxPantalla > maxLim) {max = maxPantalla;}
		else {max = maxLim;}

		if (minPantalla < minLim) {min = minPantalla;}
		else {min = minLim;}

		float diff = max - min;
		float graphheight = height - (2 * border);
		float graphwidth = width - (2 * border);

		paint.setTextAlign(Align.LEFT);
		// Grid lines are spaced over vers intervals, from the top border to the bottom of the
		// graph area. A single label sits on the top border.
		int vers = verlabels.length - 1;
		for (int i = 0; i < verlabels.length; i++) {
			paint.setColor(Color.DKGRAY);
			// Example: graphheight 400, border 20 and five labels give vers 4 and lines at y 20,
			// 120, 220, 320 and 420.
			float y = ((graphheight / Math.max(vers, 1)) * i) + border;
			canvas.drawLine(horstart, y, width, y, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(verlabels[i], 0, y, paint);
		}
		int hors = horlabels.length - 1;
		for (int i = 0; i < horlabels.length; i++) {
			paint.setColor(Color.DKGRAY);
			float x = ((graphwidth / hors) * i) + horstart;
			canvas.drawLine(x, height - border, x, border, paint);
			paint.setTextAlign(Align.CENTER);
			// The last label is right-aligned and the first left-aligned so both stay inside the
			// view; the others are centered.
			if (i==horlabels.length-1)
			paint.setTextAlign(Align.RIGHT);
			if (i==0)
			paint.setTextAlign(Align.LEFT);
			paint.setColor(Color.WHITE);

			float datalength = values.length;
			// Labels are shifted by half a data column, computed from the number of values, to sit
			// under the data points.
			float colwidth = (width - (2 * border)) / datalength;
			float halfcol = colwidth / 2;
			canvas.drawText(horlabels[i], x + halfcol, height - 4, paint);
		}

		paint.setTextAlign(Align.CENTER);
		canvas.drawText(title, (graphwidth / 2) + horstart, border - 10, paint);

		// pinta la linea CL.
		paint.setColor(Color.CYAN);
		// y = border + graphheight * (max - value) / diff. Example: max 0.26, min -0.06,
		// graphheight 400 and CL 0.1 give 20 + 400 * 0.16 / 0.32 = 220.
		float ym = border + (graphheight/diff) * (max - mediaVal);
		canvas.drawLine(horstart, ym, width, ym, paint);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.CYAN);
		canvas.drawText("CL = " + mediaVal, 10 + horstart, ym - 10, paint);

		// pinta la linea UCL
		paint.setColor(Color.RED);
		paint.setPathEffect(new DashPathEffect(new float[]{2,4},0));
		float yucl = border + (graphheight/diff) * (max - uclVal);
		canvas.drawLine(horstart, yucl, width, yucl, paint);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.RED);
		paint.setPathEffect(null);
		canvas.drawText("UCL = " + uclVal, 10 + horstart, yucl - 10, paint);

		// pinta la linea LCL
		paint.setColor(Color.RED);
		paint.setPathEffect(new DashPathEffect(new float[]{2,4},0));
		float ylcl = border + (graphheight/diff) * (max - lclVal);
		canvas.drawLine(horstart, ylcl, width, ylcl, paint);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.RED);
		paint.setPathEffect(null);
		canvas.drawText("LCL = " + lclVal, 10 + horstart, ylcl - 10, paint);

		// pinta la linea SD 1 arriba.
		paint.setColor(Color.YELLOW);
		paint.setPathEffect(new DashPathEffect(new float[]{4,8},0));
		// UCL is CL plus 3σ, so each σ is one third of the pixel distance from CL to UCL.
		float yu1s = ym - (ym - yucl)/3;
		canvas.drawLine(horstart, yu1s, width, yu1s, paint);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.YELLOW);
		paint.setPathEffect(null);
		canvas.drawText("+1σ", 10 + horstart, yu1s - 10, paint);

		// pinta la linea SD 1 abajo.
		float yl1s = ym + (ym - yucl)/3;
		paint.setPathEffect(new DashPathEffect(new float[]{4,8},0));
		if (yl1s < ylcl) {
			canvas.drawLine(horstart, yl1s, width, yl1s, paint);
			paint.setTextAlign(Align.LEFT);
			paint.setColor(Color.YELLOW);
			paint.setPathEffect(null);
			canvas.drawText("-1σ", 10 + horstart, yl1s - 10, paint);
		}

		// pinta la linea SD 2 arriba.
		paint.setColor(Color.MAGENTA);
		paint.setPathEffect(new DashPathEffect(new float[]{8,16},0));
		float yu2s = ym - 2*(ym - yucl)/3;
		canvas.drawLine(horstart, yu2s, width, yu2s, paint);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.MAGENTA);
		paint.setPathEffect(null);
		canvas.drawText("+2σ", 10 + horstart, yu2s - 10, paint);

				// pinta la linea SD 2 abajo.
		paint.setColor(Color.MAGENTA);
		paint.setPathEffect(new DashPathEffect(new float[]{8,16},0));
		float yl2s = ym + 2*(ym - yucl)/3;
		if (yl2s < ylcl) {
			canvas.drawLine(horstart, yl2s, width, yl2s, paint);
			paint.setTextAlign(Align.LEFT);
			paint.setColor(Color.MAGENTA);
			paint.setPathEffect(null);
			canvas.drawText("-2σ", 10 + horstart, yl2s - 10, paint);
		}

		// A zero range would make val / diff divide by zero, so no data are drawn then.
		if (max != min) {
		paint.setColor(Color.GREEN);
		paint.setPathEffect(null);
			if (type ==BAR) {
				float datalength = values.length;
				float colwidth = (width - (2 * border)) / datalength;
				for (int i = 0; i < values.length; i++) {
					float val = values[i] - min;
					float rat = val / diff;
					float h = graphheight * rat;
					// Each bar runs from the value's height down to the bottom border; colwidth -
					// 1 leaves a one-pixel gap between bars.
					canvas.drawRect((i * colwidth) + horstart, (border - h) + graphheight,
				(i * colwidth) + horstart + (colwidth - 1), height - (border - 1), paint);
				}
			} else {
				float datalength = values.length;
				float colwidth = (width - (2 * border)) / datalength;
				float halfcol = colwidth / 2;
				// Height of the previous point, used as the start of the next connecting segment.
				float lasth = 0;
				for (int i = 0; i < values.length; i++) {
					float val = values[i] - min;
					float rat = val / diff;
					float h = graphheight * rat;
					if (i>0) {
						// connect the line
						canvas.drawLine(((i - 1) * colwidth) + (horstart + 1) + halfcol, (border - lasth) + graphheight,
					(i * colwidth) + (horstart + 1) + halfcol, (border - h) + graphheight, paint);
					}
					float yPunto = (border - h) + graphheight;
					// Smaller y is higher on screen, so this marks points above UCL or below LCL
					// in red.
					if (yPunto< yucl || yPunto > ylcl) {
						paint.setColor(Color.RED);
					} else {
						paint.setColor(Color.GREEN);
					}
					// Square marker 12 pixels wide, centered on the point.
					canvas.drawRect(((i * colwidth) + (horstart + 1) + halfcol)- 6, ((border - h) + graphheight)-6,
				((i * colwidth) + (horstart + 1) + halfcol) +6, ((border - h) + graphheight)+6, paint);
					lasth = h;
					// Back to green so the next connecting segment is not drawn red.
					paint.setColor(Color.GREEN);
				}
			}
		}
	}

	private float getMax() {
		// Scans values for the largest entry; with null values it returns 0 and the padded limits
		// then decide the range.
		float largest = Float.MIN_VALUE;

		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				if (values[i] > largest) largest = values[i];
			}
		} else {
		return 0f;
		}

		return largest;

	}
	
		private float getMin() {
			// Scans values for the smallest entry, returning 0 for null values in the same way as
			// getMax.
			float smallest = Float.MAX_VALUE;

			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					if (values[i] < smallest) smallest = values[i];
				}
			} else {
				return 0;
			}

		return smallest;
		}
}
