// Stand-in for the wallet SDK's string body converter: reads replies of its media types as text.
package com.baidu.wallet.core.restnet.converter;

import com.baidu.wallet.core.restnet.http.MediaType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StringHttpMessageConverter {
    private List<MediaType> supportedMediaTypes = new ArrayList<MediaType>();

    public void setSupportedMediaTypes(List<MediaType> mediaTypes) {
        supportedMediaTypes = mediaTypes;
    }

    public boolean canRead(String contentType) {
        for (MediaType type : supportedMediaTypes) {
            if (type.includes(contentType)) {
                return true;
            }
        }
        return false;
    }

    public String read(InputStream in, String contentType) throws IOException {
        String charset = "UTF-8";
        int at = contentType.toLowerCase().indexOf("charset=");
        if (at >= 0) {
            charset = contentType.substring(at + 8).split(";")[0].trim();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(charset);
    }
}
