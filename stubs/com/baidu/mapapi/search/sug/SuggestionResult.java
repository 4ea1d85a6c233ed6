// Stand-in for the Baidu search SDK (not served here): a suggestion result; the app asks for none.
package com.baidu.mapapi.search.sug;

public class SuggestionResult {
}
