/*
 * Builds Retrofit instances for a given base URL on an OkHttp client with 10-second connect, read
 * and write timeouts, and holds one shared Moshi instance. Subclasses adjust the result through
 * two hooks that createRetrofit calls in a fixed order.
 */
package net

import com.welsalia.base.net.convert.ConvertAdapters
import com.welsalia.base.net.convert.CustomizeJsonAdapters
import com.squareup.moshi.Moshi
import com.squareup.moshi.e0_2
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * retrofit 网络请求客户端封装
 */
open class RetrofitClient {
    companion object Moshis {
        /**
         * Moshi consults added factories in the order given, so earlier entries take precedence
         * over later ones.
         */
        val moshi: Moshi = Moshi.Builder()
            .add(ConvertAdapters.FACTORY)
            .add(t8.b_2())
            .add(e0_2(r8.b_2()))
            .add(CustomizeJsonAdapters())
            .build()

        /**
         * 根据 baseUrl 构建 Retrofit，读写及连接超时均为 10 秒
         */
        fun createRetrofit(
            retrofitClient: RetrofitClient,
            baseUrl: String
        ): Retrofit {
            val builder: Retrofit.Builder = Retrofit.Builder()
            builder.baseUrl(baseUrl)
            var clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            clientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS)//设置超时
            clientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS)
            clientBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS)
            //可自定义添加拦截器或者动态域名
            retrofitClient.customizeClient(clientBuilder)

            val okHttpClient = clientBuilder.build()
            builder.client(okHttpClient)

            // Runs last, after baseUrl and client are set, so a subclass may replace either.
            retrofitClient.customizeRetrofit(builder)
            return builder.build()
        }


    }

    /**
     * 通过子类
     * 自定义配置构建OkHttpClient
     *
     * @param builder 配置OkHttpClient物件
     */
    open fun customizeClient(builder: OkHttpClient.Builder) {
    }

    /**
     * 通过子类
     * 自定义配置构建Retrofit
     *
     * @param builder 配置Retrofit物件
     */
    open fun customizeRetrofit(builder: Retrofit.Builder) {}
}
