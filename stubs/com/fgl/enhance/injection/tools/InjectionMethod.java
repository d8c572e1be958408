// Stand-in for the Enhance SDK: how an injected call is added to its method.
package com.fgl.enhance.injection.tools;

public enum InjectionMethod {
	INSERT_OR_APPEND
}
