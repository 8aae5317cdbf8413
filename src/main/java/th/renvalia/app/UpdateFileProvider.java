package th.renvalia.app;

import unnamed.FileProviderBase;

/**
 * Adds nothing of its own; all behavior comes from FileProviderBase.
 */
public final class UpdateFileProvider extends FileProviderBase {}
