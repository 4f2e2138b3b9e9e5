package app.logging;

import app.util.AppContextHolder;
import app.util.ToastUtils;

/**
 * A static helper that joins a string resource, the caller's text and an exception message, and
 * shows the result as one short toast.
 */
public final class ErrorToast {

  /**
   * 根据错误类型生成错误信息，并将错误信息显示在Toast上
   * @param resId 错误类型对应的string资源id
   * @param messageBuilder 用于拼接错误信息的StringBuilder
   * @param errorMessage 具体的错误信息
   * @param exception 异常对象
   */
  public static void showException(int resId, StringBuilder messageBuilder, String errorMessage, Exception exception) {
    // Appends to the caller's builder, so any text already in it is shown first and remains there
    // afterwards.
    messageBuilder.append(AppContextHolder.getString(resId));
    // No separator is added between the parts, so callers pass their own, such as " error: ". A
    // null exception message is appended as the text "null".
    messageBuilder.append(errorMessage);
    // exception must not be null.
    messageBuilder.append(exception.getMessage());
    ToastUtils.showShortToast(messageBuilder.toString());
  }
}
