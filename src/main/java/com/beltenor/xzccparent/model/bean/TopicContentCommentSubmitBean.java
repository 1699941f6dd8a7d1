package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the answer to posting a topic comment (not in the checkout); the screen reloads the
 * comments and reads nothing of it.
 */
public class TopicContentCommentSubmitBean {
}
