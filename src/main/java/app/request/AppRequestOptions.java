package app.request;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * 所有方法都继承自 BaseRequestOptions
 */
public class AppRequestOptions extends BaseRequestOptions<AppRequestOptions> {
}
