package th.renvalia.app;

import androidx.core.content.FileProvider;

/**
 * Adds nothing of its own; all behavior comes from FileProvider.
 */
public final class UpdateFileProvider extends FileProvider {}
