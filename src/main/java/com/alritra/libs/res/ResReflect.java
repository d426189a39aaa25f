package com.alritra.libs.res;

/**
 * Resource ids by name, read from com.alritra.main.IR by reflection; 0 for an unknown name.
 */
public class ResReflect {
	static final ResReflect ins = new ResReflect();

	public static ResReflect getIns() {
		return ins;
	}

	public int getString(String name) {
		return id("string", name);
	}

	public int getDrawable(String name) {
		return id("drawable", name);
	}

	int id(String type, String name) {
		try {
			return Class.forName("com.alritra.main.IR$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
