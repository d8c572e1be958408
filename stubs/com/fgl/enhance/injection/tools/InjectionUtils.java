// Stand-in for the Enhance SDK: markers around injected code, which do nothing when run.
package com.fgl.enhance.injection.tools;

public class InjectionUtils {
	public static void START_INJECTION() {}

	public static void END_INJECTION() {}
}
