// Stand-in for the wallet SDK's REST reply headers (name to values).
package com.baidu.wallet.core.restnet.http;

import java.util.LinkedHashMap;
import java.util.List;

public class HttpHeaders extends LinkedHashMap<String, List<String>> {
}
