package org.tinker;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

/** The app's Tinker result service: Tinker's default handling of a patch result. */
public class AppTinkerResult extends DefaultTinkerResultService {
}
