/*
 * Host callback that receives the locally built Post once submitPost has sent it.
 */
package com.zennebex.bubble.fragments;

import com.zennebex.bubble.parseObjects.Post;

public interface PostSendListener {

    void onPostReady(Post post);
}
