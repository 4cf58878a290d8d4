// Stand-in for the device's GPU: an OpenGL ES 1.0 context that draws nothing. glGetString answers a
// version text, every other call answers zero, false or nothing.
package com.cysavan.lemon;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class GpuStandIn {

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					if (type == String.class) return "OpenGL ES-CM 1.0 (stand-in, draws nothing)";
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					return null;
				});
	}

	private GpuStandIn() {}
}
