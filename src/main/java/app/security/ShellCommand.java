/*
 * Runs a command through Runtime.exec and returns the first delimited token of its standard
 * output, trimmed; runCommand turns every exception into null.
 */
package app.security;

import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class ShellCommand {
  public static InputStream exec(String command) throws IOException {
    Process process = Runtime.getRuntime().exec(command);
    // Only standard output is read; the error stream and exit code are not consulted.
    return process == null ? null : process.getInputStream();
  }

  public static String runCommand(String command) {
    try {
      return ShellCommand.execAndRead(command);
    } catch (Exception e) {
      return null;
    }
  }

  public static String execAndRead(String command) throws IOException {
    InputStream inputStream = ShellCommand.exec(command);
    if (inputStream != null) {
      return ShellCommand.readFirstToken(inputStream);
    }
    return null;
  }

  /**
   * The Scanner splits on the decoded separator pattern. Output with no token throws
   * NoSuchElementException, which becomes null. Closing the Scanner also closes the process
   * stream.
   */
  public static String readFirstToken(InputStream inputStream) {
    try {
      String separator = HexXorCodec.decodeText("4F1B");
      try (Scanner scanner = new Scanner(inputStream)) {
        scanner.useDelimiter(separator);
        return scanner.next().trim();
      }
    } catch (NoSuchElementException e) {
      return null;
    }
  }
}
