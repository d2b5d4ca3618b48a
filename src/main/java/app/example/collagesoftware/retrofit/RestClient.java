/*
 * Lazily creates one WebServices proxy through Retrofit's RestAdapter and returns it on every
 * later call. The getter is synchronized, so two threads cannot build separate clients. The
 * adapter uses StringConverter, so callbacks receive the body as a UTF-8 String, and outgoing
 * objects needing conversion become their String.valueOf text.
 */
package app.example.collagesoftware.retrofit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import app.example.collagesoftware.BuildConfig;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

/**
 * Builds the one web-service client. The endpoint is BuildConfig.BASE_URL unless the system
 * property BASE_URL names another.
 */
public class RestClient {

    private static WebServices webServices;

    public static synchronized WebServices getWebServices() {
        // Built only on the first call; the system property is read just then, so changing it
        // later leaves the cached client unchanged.
        if (webServices == null) {
            webServices = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("BASE_URL", BuildConfig.BASE_URL))
                    .setConverter(new StringConverter())
                    .build()
                    .create(WebServices.class);
        }
        return webServices;
    }

    /**
     * Hands the response body over as it came, as a String.
     */
    static class StringConverter implements Converter {

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            try (InputStream in = body.in()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1; a 10000-byte body takes reads
                // of 4096, 4096 and 1808.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            } catch (IOException e) {
                // Read failures are wrapped in ConversionException; the stream is closed by
                // try-with-resources either way.
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            // A null object becomes the text "null".
            return new TypedString(String.valueOf(object));
        }
    }
}
