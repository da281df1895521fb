/*
 * Empty AppGlideModule subclass; it adds no options beyond Glide's defaults.
 */
package app.prinenix.cn.www;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
