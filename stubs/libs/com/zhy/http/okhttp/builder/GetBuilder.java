/* Stand-in for okhttp-utils' builder.GetBuilder (not served by any registry): a plain GET of the url. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(url, tag, null);
    }
}
