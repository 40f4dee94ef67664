package fm.qingting.log

import android.content.ContentResolver
import android.net.Uri
import app.context.getAppContext

private const val AUTHORITY_SUFFIX = ".fm.qingting.log"
private const val MATCH_TABLE = 1
private const val MATCH_TABLE_ITEM = 2

/**
 * 使用ContentProvider的形式路由不同表的数据记录。
 */
fun buildLogUri(tableName: String, id: String? = null): Uri {
    Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(getAppContext().packageName + AUTHORITY_SUFFIX)
            .appendPath(tableName)
            .let { builder ->
                if (id != null) builder.appendPath(id)
                // This return leaves buildLogUri itself, not just the let block.
                return builder.build()
            }
}
