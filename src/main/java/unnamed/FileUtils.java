/*
 * Reads and writes whole files through java.nio.file.Files, with text as UTF-8. sneakyThrow
 * rethrows the checked IOException undeclared.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Whole-file reads and writes (Kotlin's readText, writeText, readBytes, writeBytes). Text is UTF-8.
 * An IOException is thrown on without being declared, as in Kotlin.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static String readText(File file) {
        // Malformed UTF-8 bytes become replacement characters instead of failing.
        return new String(readBytes(file), StandardCharsets.UTF_8);
    }

    public static void writeText(File file, String text) {
        writeBytes(file, text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] readBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static void writeBytes(File file, byte[] bytes) {
        try {
            // Creates the file or truncates an existing one before writing; a missing parent
            // directory makes it throw.
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at each call site and the cast is erased, so the checked
     * exception leaves without a throws clause. The method never returns; the return type only
     * lets callers write "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
