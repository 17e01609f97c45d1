/*
 * Converts between arrays, lists and space-separated text for float, integer and string values,
 * and turns text samples into per-sample mean and range values through Calcula. The parsing
 * methods split on runs of characters other than digits, '.' and '-', and the formatting methods
 * put one space before each value.
 */
package es.dortavex.statisticalprocesscontrol;

import java.util.ArrayList;

public class Utilidades {
	/**
	 * Each value gets a leading space, so {1.5f, 2f} gives " 1.5 2.0" and an empty array gives "".
	 */
	public static String floatArray2string (float [] arr){
		StringBuffer result = new StringBuffer();
		for (int i=0; i<arr.length; i++){
			result.append(" " + arr[i]);
		}
		return result.toString();
	}
	
	public static String intArrayList2string (ArrayList<Integer> arrList){
		StringBuffer result = new StringBuffer();
		for (int i=0; i<arrList.size(); i++){
			result.append(" " + String.valueOf(arrList.get(i)));
		}
		return result.toString();
	}
	
	public static String floatArrayList2string (ArrayList<Float> arrList){
		StringBuffer result = new StringBuffer();
		for (int i=0; i<arrList.size(); i++){
			result.append(" " + String.valueOf(arrList.get(i)));
		}
		return result.toString();
	}
	
	public static String intArray2string (int[] arr) {
		StringBuffer result = new StringBuffer();
		for (int i=0; i < arr.length; i++) {
			result.append(" " + arr[i]);
		}
		return result.toString();
	}

	public static float[] String2floatArray(String cadena) {
		// Any run of characters other than digits, '.' and '-' separates values, so "1, 2;3" and
		// "1 2 3" both give three values. Leading separators are dropped first, so " 1 2" gives two.
		String delimiter="[^0-9.-]+";
		String[] temp = cadena.replaceFirst("^" + delimiter, "").split(delimiter);
		// There is one slot per token, so a token that fails to parse, such as "-" alone, keeps
		// the default 0.0 after its stack trace is printed; an empty input splits into one token
		// "" and so gives {0.0}.
		float [] lista = new float[temp.length];
		for (int i=0; i<temp.length; i++) {
			try {
				float f = Float.valueOf(temp[i].trim());
				lista[i] = f;
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
		return lista;
	}
	
	public static String[] ArrayList2StringArray(ArrayList<String> lista) {
		String[] array = new String[lista.size()];
		for (int i=0; i<lista.size(); i++) {
			array[i] = lista.get(i);
		}
		return array;
	}
	
	public static ArrayList<String> ArrayString2ArrayListString(String[] arrayString) {
		ArrayList<String> lista = new ArrayList<String>();
		for (int i=0; i < arrayString.length; i++) {
			lista.add(arrayString[i]);
		}
		return lista;
	}

	/**
	 * Convierte un array de primitivas float a ArrayList de tipo Float.
	 * @param valores primitiva float
	 * @return ArrayList de tipo Float
	 */
	public static ArrayList<Float> arrayfloat2arrayListfloat(float[] valores) {
		ArrayList<Float> lista = new ArrayList<Float>();
		
		for (int i=0; i<valores.length; i++) {
			lista.add(valores[i]);
		}
		
		return lista;
	}

	/**
	 * Each string is one sample, and its slot gets Calcula.mean of the values that parse. Unlike
	 * String2floatArray, leading separators are not stripped and bad tokens are dropped instead of
	 * zeroed, so " 1 2" yields an empty first token that is skipped and the mean is taken over {1,
	 * 2}.
	 */
	public static float[] arrayString2meanArrayFloat(String[] arrayString) {
		float[] medias = new float[arrayString.length];
		String delimiter = "[^0-9.-]+";
		
		for(int i=0; i<arrayString.length; i++) {
			String sample = arrayString[i];
			String[] temp = sample.split(delimiter);
			ArrayList<Float> values = new ArrayList<Float>();
			for (int j=0; j<temp.length; j++) {
				try {
					float f = Float.valueOf(temp[j].trim());
					values.add(f);
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
			}
			medias[i] = Calcula.mean(values);
		}
		return medias;
	}

	/**
	 * Same parsing as arrayString2meanArrayFloat, with Calcula.range applied to each sample's
	 * parsed values.
	 */
	public static float[] arrayString2rangeArrayFloat(String[] arrayString) {
		float[] rangos = new float[arrayString.length];
		String delimiter = "[^0-9.-]+";
		
		for(int i=0; i<arrayString.length; i++) {
			String sample = arrayString[i];
			String[] temp = sample.split(delimiter);
			ArrayList<Float> values = new ArrayList<Float>();
			for (int j=0; j<temp.length; j++) {
				try {
					float f = Float.valueOf(temp[j].trim());
					values.add(f);
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
			}
			rangos[i] = Calcula.range(values);
		}
		return rangos;
	}
}
