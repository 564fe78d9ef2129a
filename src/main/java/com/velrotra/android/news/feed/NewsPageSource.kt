/*
 * Binds PagedResource to the news endpoint. fetch asks for pageSize items from the cursor's next
 * key, and the creator turns each NewsResponse into items.
 */
package com.velrotra.android.news.feed

import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PageSource
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.vo.response.NewsResponse

class NewsPageSource(creator: PageSource<NewsResponse, List<Item>>,
                     paramNews: PageCursor<String?>
) : PagedResource<String?, NewsResponse>(creator, paramNews) {
    override fun fetch(api: ApiService, param: PageCursor<String?>) =
        api.fetchNews(param.pageSize, param.next())
}
