package es.dortavex.statisticalprocesscontrol;

import java.util.List;

/**
 * Static helpers for control-chart statistics. Most take a List<Float>, and a null element fails
 * on unboxing.
 */
public class Calcula {
	
	// suma
	public static float sum ( List<Float> datos ){
		// For an empty list this returns 0 and never loops.
		if ( datos.size() > 0 ) {
			float suma = 0;
			for ( Float i : datos ) {
				suma += i;  			
			}
			return suma;
		} else return 0;
	}
	
	
	// media aritmetica: nos da el valor medio de los elementos de una coleccion
	public static float mean ( List<Float> datos ){
		float suma = sum (datos);
		// An empty list gives 0 / 0.0, so the mean is NaN rather than an exception.
		float media = (float) (suma / (datos.size() * 1.0 ) );
		return media;
	}

	
	// mediana: te da el valor central de los elementos de una coleccion
	// o en el caso de no tener valor central (coleccion par) te da la media de los dos valores centrales 
	public static float median ( List<Float> datos ){
			// The middle is taken by position and the list is not sorted here, so the caller must
			// pass sorted data to get a true median. An empty list reaches get(-1) and throws.
			int indexMedian = datos.size() / 2;			
			float median = 0;  // this will be the return value
		if ( datos.size() % 2 == 1 ){  // if there is only one median, we use it
			median = datos.get(indexMedian);
		}
		else{
			// Even size: averages the two middle items, e.g. {1, 3, 5, 7} gives (3 + 5) / 2 = 4.
			median = (float) ((datos.get(indexMedian-1) + datos.get(indexMedian)) / 2.0); 
		}
		return median;
		}

	// desviacion estandar: un valor que da una aproximacion de en que medida el valor de los
	// elementos de una coleccion parecen cercanos a la media
	public static float sd ( List<Float> datos ){
		if ( datos.size() != 0 ) {
			double newMean = mean ( datos ) ;
			double temp = 0;

			for (int i = 0; i < datos.size(); i++) {
				temp += (datos.get(i) - newMean) * (datos.get(i) - newMean);
			}
			// Sample deviation, dividing by n - 1. A single element gives 0 / 0, which is NaN.
			return (float) Math.sqrt(temp / (datos.size() - 1) );  // is there a problem -> Double.NaN
		} 
		else return Float.NaN;
		 
	}
	
	/** 
	 * getMax - obtiene el valor maximo en el arrayList
	 */
	private static float getMax(List<Float> datos) {
		// Starts below any finite float, so an empty list returns -Float.MAX_VALUE.
		float max = -Float.MAX_VALUE;
		for (int i = 0; i < datos.size(); i++) {
			if (datos.get(i) > max)
				max = datos.get(i);
		}
		return max;
	}		
	
	/**
	 * getMin - obtiene el valor mínimo en el arrayList
	 */
	private static float getMin(List<Float> datos) {
		// An empty list returns Float.MAX_VALUE.
		float min = Float.MAX_VALUE;

		for (int i = 0; i < datos.size(); i++) {
			if (datos.get(i) < min)
				min = datos.get(i);
		}
		return min;
	}	
	
	/**
	 * range - rango
	 * @param datos lista de valores
	 * @return valor
	 */
	public static float range ( List<Float> datos ){
		float range = 0; 
		float max = getMax (datos);
		float min = getMin (datos);
		// For an empty list, -MAX_VALUE - MAX_VALUE overflows to negative infinity.
		range = max - min;
		return range;
	}
	
	/**
	 * proporcion
	 * @param arraylist con valor entre 0 y 1. Valor
	 */
	public static float proporcionMedia ( List<Float> lista , int size ){
		float suma = sum (lista);
		// Total count over total items inspected, e.g. counts {2, 3} with size 10 give 5 / 20 =
		// 0.25. An empty list gives 0 / 0 = NaN.
		float proporcion = (float) (suma / (lista.size()*size));
		return proporcion;
	}
	

	
	/**
	 * sigma de la media de proporciones
	 * @param pmedia Valor
	 */
	public static float sdProporcion ( float pmedia , int sampleSize){
		float numerador = pmedia * (1-pmedia);
		// sqrt(p(1 - p) / n), e.g. p = 0.25 and n = 10 give sqrt(0.01875) ≈ 0.137.
		return (float) Math.sqrt(numerador/sampleSize);
	}

	/**
	 * proporciones
	 * @param valores
	 * @param sampleSize tamaño de la muestra
	 * @return array con proporciones float[]
	 */
	public static float[] proporciones (float valores[], int sampleSize ){
		float[] prop = new float[valores.length];
		for ( int i = 0 ; i < valores.length ; i++ ){
			// Float division, since valores is float. A sampleSize of 0 gives infinity, or NaN for
			// a zero value.
			prop[i]= valores[i]/sampleSize; 
		}
		
		return prop;
	}


	  /* Nombre : getA2.
	  * Funcion : devolver A2 para el calculo de los limites de control en graficos de control basados en mediciones.
	  * Parametros : numero de mediciones por grupo, grupos=subgrupos=bloques=muestras 
	  * Variables locales :
	  */  
	
	public static float getA2 (int items){
		// Any size outside 2 to 12 falls through and returns 0.
		float a2 = 0;
		switch (items) {
			case 2:
	    		a2 = (float) 1.88;	
	    	break;
	    	case 3:
	    		a2 = (float) 1.023;
	    	break;
	    	case 4:
	    		a2 = (float) 0.729;
	    	break;
	    	case 5:
	    		a2 = (float) 0.577;
	    	break;
	    	case 6:
	    		a2 = (float) 0.483;
	    	break;
	    	case 7:
	    		a2 = (float) 0.419;
	    	break;
	    	case 8:
	    		a2 = (float) 0.373;
	    	break;
	    	case 9:
	    		a2 = (float) 0.337;
	    	break;
	    	case 10:
	    		a2 = (float) 0.308;
	    	break;
			case 11:
				a2 = (float) 0.285;
			break;
			case 12:
				a2 = (float) 0.266;
			break;			
		}
		return a2;    		
	}
	
	/* Nombre : getD3.
	  * Funcion : devolver D3 para el calculo de los limites de control en graficos de control basados en mediciones.
	  * Parametros : tamaño general, grupos=subgrupos=bloques=muestras 
	  * Variables locales :
	  */  
	public static float getD3 (int items){
		// Any size outside 2 to 12 falls through and returns 0.
		float d3 = 0;
		switch (items) {
			case 2:
	    		d3 = (float) 0;	   
	    	break;    
	    	case 3:
	    		d3 = (float) 0;
	    	break;
	    	case 4:
	    		d3 = (float) 0;
	    	break;
	    	case 5:
	    		d3 = (float) 0;
	    	break;
	    	case 6:
	    		d3 = (float) 0;
	    	break;
	    	case 7:
	    		d3 = (float)  0.076;
	    	break;
	    	case 8:
	    		d3 = (float) 0.136;
	    	break;
	    	case 9:
	    		d3 = (float) 0.184;
	    	break;
	    	case 10:
	    		d3 = (float) 0.223;
	    	break;
			case 11:
				d3 = (float) 0.256;
			break;
			case 12:
				d3 = (float) 0.283;
			break;			
		}
		return d3;    		
	}
	
	/* Nombre : getD4.
	  * Funcion : devolver D4 para el calculo de los limites de control en graficos de control basados en mediciones.
	  * Parametros : tamaño general, grupos=subgrupos=bloques=muestras 
	  * Variables locales :
	  */  
	public static float getD4 (int items){
		// Any size outside 2 to 12 falls through and returns 0.
		float d4 = 0;
		switch (items) {
			case 2:
	    		d4 = (float) 3.267;	   
	    	break;    
	    	case 3:
	    		d4 = (float) 2.574;
	    	break;
	    	case 4:
	    		d4 = (float) 2.282;
	    	break;
	    	case 5:
	    		d4 = (float) 2.114;
	    	break;
	    	case 6:
	    		d4 = (float) 2.004;
	    	break;
	    	case 7:
	    		d4 = (float)  1.924;
	    	break;
	    	case 8:
	    		d4 = (float) 1.864;
	    	break;
	    	case 9:
	    		d4 = (float) 1.816;
	    	break;
	    	case 10:
	    		d4 = (float) 1.777;
	    	break;
			case 11:
				d4 = (float) 1.744;
			break;
			case 12:
				d4 = (float) 1.717;
			break;			
		}
		return d4;    		
	}
	
	
	/*  Nombre : getCp
	  * Funcion : obtener capacidad del proceso
	  * Parametros : meta usl, lsl, sd
	  * Variables locales :usl, lsl , sd
	  */
	public static float getCp ( float usl , float lsl , float sd ){
		// Tolerance width over six sigma, e.g. usl 10, lsl 4 and sd 1 give 1. With sd 0 the result
		// is infinite or NaN.
		return (usl-lsl) / (6*sd) ;
	}
	
	  /* Nombre : getcpku
	  * Funcion : obtener capacidad de proceso superior
	  * Parametros : usl , media , sd
	  * Variables locales : media, sd, usl
	  *  Formulas: (usl -media / (3*sd) 
	  */
	public static float getcpku ( float usl , float media , float sd ) {
		// e.g. usl 10, media 7 and sd 1 give 1.
		return (usl- media) / (3 * sd) ;
	}
	
	  /* Nombre : getcpkl
	  * Funcion : obtener capacidad de proceso inferior
	  * Parametros : lsl , media , sd
	  * Variables locales : media, sd, lsl
	  *  Formula: (media - lsl) / (3*sd)
	  */
	public static float getcpkl ( float lsl , float media , float sd ) {
		return (media- lsl) / (3 * sd) ;
	}	

	
	/**
	* getYGaussian.
	* @param mean
	* @param stdDeviation
	* @param x
	*/
	public static float getYGaussian (float mean, float stdDeviation, double x){
			float numAux;
			numAux = (float) ((x-mean) / stdDeviation);
			
			// Normal density. At x = mean with sd 1 this is 1 / sqrt(2π) ≈ 0.399.
			return (float) (1 / (stdDeviation * Math.sqrt(2 * Math.PI)) * Math.exp(-0.5 * (numAux * numAux)));
	}
	
}
