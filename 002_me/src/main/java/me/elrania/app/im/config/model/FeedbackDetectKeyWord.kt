package me.elrania.app.im.config.model

import androidx.annotation.Keep

/**
 * "feedbackDetectKeyWords": [{
 *         "keywordType": 1, // 关键词类型 : 1-admob账号受限词
 *         "keywords": ["admob"]
 * }]
 * 反馈关键词检索
 * @property keywordType 关键词类型 : 1-admob账号受限词
 * @property keywords List<String> 检索词
 */
@Keep
data class FeedbackDetectKeyWord(
    val keywordType: Int = 0,
    val keywords: List<String> = listOf()
)
