/*
 * Adds nothing to ResponseBase, so a callback typed with it gets only the base fields and the
 * status handling in ResponseCallback.parseNetworkResponse.
 */
package com.beltenor.xzccparent.model.response;

import com.beltenor.xzccparent.model.base.ResponseBase;

public class GetCodeResponse extends ResponseBase {
}
