/*
 * Contract for AppInitializer: dependencies run first, then create builds the component.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T>
{
	T create(Context context);
	List<Class<? extends Initializer<?>>> dependencies();
}
