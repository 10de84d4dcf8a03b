/*
 * Holds two key-to-values tables, one global and one for the named application, each kept as
 * parallel vectors where the value set at index i belongs to the key at index i. Lookups find the
 * key's index and return the set at that index, or null when the key is absent; the single-value
 * variants reduce that set to one string. The vectors are filled only through the setters, so a
 * lookup before its keys vector is set throws NullPointerException.
 */
package com.belmeno.sp.usermanagement.parameters;

import java.io.Serializable;
import java.util.Set;
import java.util.Vector;

public class Parameters implements Serializable {
	
    private static final long serialVersionUID = 1L;
	
	private String applicationName;
	private Vector<String> applicationParameterKeys;
	private Vector<Set<String>> applicationParameterValues;

	private Vector<String> parameterKeys;
	private Vector<Set<String>> parameterValues;

	public Parameters() {	
	}

	public Set<String> getApplicationParameter(String key) {
		// Keys and values must stay aligned: if the values vector is shorter than the keys vector,
		// elementAt throws ArrayIndexOutOfBoundsException.
		int i = applicationParameterKeys.indexOf(key);
		if(i == -1) {
			return null;
		}
		
		return applicationParameterValues.elementAt(i);
	}

	public String getSingleValueApplicationParameter(String key) throws MultipleValuesException {
		int i = applicationParameterKeys.indexOf(key);
		if(i == -1) {
			return null;
		}

		return getSingleValue(applicationParameterValues.elementAt(i));
	}
	
	public Set<String> getParameter(String key) {
		int i = parameterKeys.indexOf(key);
		if(i == -1) {
			return null;
		}
		
		return parameterValues.elementAt(i);
	}
	
	public String getSingleValueParameter(String key) throws MultipleValuesException {
		int i = parameterKeys.indexOf(key);
		if(i == -1) {
			return null;
		}
		
		return getSingleValue(parameterValues.elementAt(i));
	}

	/**
	 * Returns null for a null or empty set and the only element for a set of one, and throws for
	 * two or more; for example, {"a","b"} gives "Found 2 matches".
	 */
	private String getSingleValue(Set<String> values) throws MultipleValuesException {
		if(values == null) {
			return null;
		}
		
		if(values.size()>1) {
			throw new MultipleValuesException("Found "+ values.size() +" matches");
		}
		
		if(values.isEmpty()){
			return null;
		} else {
			return values.iterator().next();
		}		
	}
	
	public String getApplicationName() {
		return applicationName;
	}
	
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	
	@Override
	public String toString(){
		return Parameters.class +" " +
			"[global: "+printParameters(parameterKeys, parameterValues) +"\n" +
			applicationName +": "+ printParameters(applicationParameterKeys, applicationParameterValues) +"]";
	}

	private String printParameters(Vector<String> keys, Vector<Set<String>> values) {
		StringBuffer result = new StringBuffer("{");
		if(keys != null && values != null) {
			for(int i=0; i<keys.size(); i++) {
				result.append(keys.elementAt(i)).append("=").append(values.elementAt(i));
				result.append(",");
			}
			// Drops the trailing comma only when an entry followed the opening brace, so two keys
			// print as {k1=[a],k2=[b]} and no keys print as {}.
			if(result.length()>1) {
				result.deleteCharAt(result.length()-1);
			}				
		}
		result.append("}");
		return result.toString();
	}

	public void setApplicationParameterKeys(Vector<String> applicationParameterKeys) {
		this.applicationParameterKeys = applicationParameterKeys;
	}

	public void setApplicationParameterValues(
			Vector<Set<String>> applicationParameterValues) {
		this.applicationParameterValues = applicationParameterValues;
	}

	public void setParameterKeys(Vector<String> parameterKeys) {
		this.parameterKeys = parameterKeys;
	}

	public void setParameterValues(Vector<Set<String>> parameterValues) {
		this.parameterValues = parameterValues;
	}
	
	public Vector<String> getApplicationParameterKeys() {
		return applicationParameterKeys;
	}
	
	public Vector<Set<String>>getApplicationParameterValues() {
		return applicationParameterValues;
	}
	
	public Vector<String> getParameterKeys() {
		return parameterKeys;
	}
	
	public Vector<Set<String>> getParameterValues() {
		return parameterValues;
	}	
}
