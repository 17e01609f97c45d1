/*
 * Draws the process distribution against its specification limits. The picture has grid lines,
 * eleven x-axis labels, a title, red lines at LSL and USL, a green line at the mean, and the curve
 * with its parts outside the limits filled red. Every onDraw first calls leyendas, which sets the
 * x range, the title and the labels. It then places each value at a pixel column by its share of
 * that range.
 */
package es.dortavex.statisticalprocesscontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.view.View;

public class GaussGraphView extends View {
	
	/**
	 * One curve height per pixel column, reallocated on each draw at the view's width.
	 */
	private float[] values;
	private String[] horlabels;
	/**
	 * Two empty labels give just a top and a bottom grid line.
	 */
	private String[] verlabels = {"", ""};
	private String title;
	private Paint paint;
	private float usl, lsl;
	private float mean, sd;
	private float maxX, minX, diffX;
	

	public GaussGraphView(Context context, float usl, float lsl, float mean, float sd, String title) {
		super(context);
		
		if (title != null) 
			this.title = title;
		
		this.lsl = lsl;
		this.usl = usl;
		this.mean = mean;
		this.sd = sd;
		
		paint = new Paint();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		float border = 20;
		float horstart = border * 2;
		float height = getHeight();
		float width = getWidth();
		float graphheight = height - (2 * border);
		float graphwidth = width - (2 * border);

		values = new float[(int) width];

		leyendas();

		paint.setTextAlign(Align.LEFT);
		// With two labels vers is 1, so the lines fall at y = border and y = border + graphheight.
		int vers = verlabels.length - 1;
		for (int i = 0; i < verlabels.length; i++) {
			paint.setColor(Color.DKGRAY);
			float y = ((graphheight / vers) * i) + border;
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
			
			if (i == horlabels.length - 1) {
				paint.setTextAlign(Align.RIGHT);
				}
			if (i == 0) {
				paint.setTextAlign(Align.LEFT);
			}
			paint.setColor(Color.WHITE);
			canvas.drawText(horlabels[i], x, height - 4 , paint);
		}

		paint.setTextAlign(Align.CENTER);
		canvas.drawText(title, (graphwidth / 2) + horstart, border - 4, paint);

		paint.setColor(Color.RED);
		// x = graphwidth * (value - minX) / diffX; with lsl 10 and usl 20 the range is 8 to 22, so
		// USL lands at 12/14 of graphwidth.
		float valusl = usl - minX;
		float ratusl = valusl / diffX;
		float xusl = graphwidth * ratusl;
		
		canvas.drawLine(xusl + horstart, height - border, xusl + horstart, border, paint);
		paint.setTextAlign(Align.LEFT);
		canvas.drawText("USL = " + usl, xusl + 50, graphheight / 2 , paint);
		paint.setColor(Color.RED);
		
		float vallsl = lsl - minX;
		float ratlsl = vallsl / diffX;
		float xlsl = graphwidth * ratlsl;
		
		canvas.drawLine(xlsl + horstart, height - border, xlsl + horstart, border, paint);
		paint.setTextAlign(Align.RIGHT);
		canvas.drawText("LSL = " + lsl, xlsl + 30, graphheight / 2 , paint);
		
		paint.setColor(Color.GREEN);
		
		float valmean = mean - minX;
		float ratmean = valmean / diffX;
		float xmean = graphwidth * ratmean;
		
		canvas.drawLine(xmean + horstart, height - border, xmean + horstart, border, paint);
		paint.setTextAlign(Align.LEFT);
		canvas.drawText("Mean = " + mean, xmean + 50, graphheight / 2 - 20 , paint);
		

		// maxX equals minX only when usl equals lsl, where diffX is zero, and then the curve is
		// not drawn.
		if (maxX != minX) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(1);
			paint.setColor(Color.LTGRAY);
			
			float valmedia = mean - minX;
			// ratio is pixels per data unit, so column i stands for minX + i / ratio; the mean is
			// shifted by minX the same way.
			float ratio = graphwidth / diffX;
			
			for (int i = 0; i < width; i++ ) {
				float valorY = Calcula.getYGaussian(valmedia, sd, i / ratio);
				values[i] = valorY;
			}
						
			// Heights are scaled by the largest sampled value, so the peak touches the top of the
			// plot: y = border + graphheight * (1 - value / max).
			float max = getMax();
			float min = 0;
			float diff = max - min;
			
			for (int i = 0; i < width; i++) {
				float YGauss = values[i];
				float rat = YGauss / diff;
				float halt = graphheight * rat;
				canvas.drawPoint(i + horstart, border - halt + graphheight, paint);
				
				// Area outside the specification limits is filled with a red gradient
				if (i < xlsl || i > xusl) {
					int c1 = Color.RED;
					int c0 = Color.argb(255, 100, 0, 0);
					Shader litGradiente = new LinearGradient(i + horstart, graphheight + border, i + horstart, border - halt + graphheight, c0, c1, TileMode.CLAMP);
					paint.setShader(litGradiente);
					canvas.drawLine(i + horstart, graphheight + border, i + horstart, border - halt + graphheight, paint);
					paint.setShader(null);
					paint.setColor(Color.LTGRAY);
					
				}
			}
		}
	}

	private float getMax() {
		// The first element greater than this start value replaces it; an empty array returns it
		// unchanged.
		float largest = Integer.MIN_VALUE;
		for (int i = 0; i < values.length; i++)
			if (values[i] > largest)
				largest = values[i];
		return largest;
	}
	

	public void leyendas() {
		
		title = getResources().getString(R.string.variabilidad);
		
		// The span between the limits is widened by 20% on each side and diffX becomes the widened
		// span: lsl 10 and usl 20 give 8 to 22, diffX 14, and labels 1.4 apart.
		diffX = usl - lsl;
		minX = lsl - (diffX * 0.2F);
		maxX = usl + (diffX * 0.2F);
		
		diffX = maxX - minX;
		float factor = 10F;
		float ratio = diffX / factor;
		double leyenda = 0;
		
		horlabels = new String[(int) factor + 1];

		for (int i = 0; i < factor + 1; i++) {
			float num = minX + (i * ratio);
			// Values above 0.01 in magnitude keep 2 decimals; smaller ones keep 4, and those under
			// 0.0001 keep 6. An exact 0.01 matches no branch and reuses the previous label value.
			if (Math.abs(num) > 0.01) {
				leyenda = Redondear(num, 2);
			}
			else if (Math.abs(num) < 0.0001) {
				leyenda = Redondear(num, 6);
			}
			else if (Math.abs(num) < 0.01) {
				leyenda = Redondear(num, 4);
			}
			horlabels[i] = String.valueOf(leyenda);
		}
	}
	
	public static double Redondear(double numero, int digitos) {

		int cifras = (int) Math.pow(10.0, digitos);
		// Math.rint rounds halves to even, so Redondear(0.125, 2) gives 12 / 100 = 0.12.
		return  Math.rint(cifras * numero) / cifras;
	}	
}
