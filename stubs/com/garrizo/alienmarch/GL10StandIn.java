package com.garrizo.alienmarch;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL context that the GL thread hands the renderer; there is no GPU or surface
 * here. It keeps glViewport's arguments and ignores every other call.
 */
public class GL10StandIn implements InvocationHandler {
	public int[] viewport;
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);

	@Override public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("glViewport"))
			viewport = new int[] {(Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3]};
		// Calls that return a primitive, such as glGetError, throw NullPointerException here; a
		// real GL10 returns a value.
		return null;
	}
}
