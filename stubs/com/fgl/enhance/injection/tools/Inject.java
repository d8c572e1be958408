// Stand-in for the Enhance SDK's injection marker: names where the SDK's call goes in a method.
package com.fgl.enhance.injection.tools;

public @interface Inject {
	InsertionLocation insertion();

	InjectionMethod method();
}
