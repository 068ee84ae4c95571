/*
 * Fragment showing a panel of chat attachment actions: photo, video, location, contact, send money
 * and group call. onCreateView inflates the panel, and onActivityCreated hides send money and
 * group call before wiring each action's click to the matching callback on listener. Views are
 * found through getCachedView, which keeps findViewById results in viewCache2 until onDestroyView
 * clears them. The visibility setters can be called at any time but act only once the view exists;
 * before that they do nothing.
 */
package me.elrania.app.expression.multimedia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import me.elrania.app.expression.ExpressionBaseFragment;
import me.elrania.app.im.core.R;

public final class MultimediaFragment extends ExpressionBaseFragment {

    public HashMap viewCache2;
    /**
     * Optional and read at click time, so it can be set or replaced after the handlers are wired;
     * clicks with no listener are ignored.
     */
    public MultimediaListener listener;

    /**
     * Static holder whose newInstance builds a fragment with no arguments.
     */
    public static final Companion Companion = new Companion();

    public final void setListener(MultimediaListener listener) {
        this.listener = listener;
    }

    public final MultimediaListener getListener() {
        return this.listener;
    }

    /**
     * Needs the view to exist: if getCachedView returns null, calling setOnClickListener on it
     * throws NullPointerException.
     */
    public final void setClickListeners() {
        ((TextView) this.getCachedView(R.id.expression_tv_chat_add_photo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MultimediaListener listener = MultimediaFragment.this.getListener();
                if (listener != null) {
                    listener.onAddPhoto();
                }

            }
        });
        ((TextView) this.getCachedView(R.id.expression_tv_chat_add_video)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MultimediaListener listener = MultimediaFragment.this.getListener();
                if (listener != null) {
                    listener.onAddVideo();
                }

            }
        });
        ((TextView) this.getCachedView(R.id.expression_tv_chat_add_location)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MultimediaListener listener = MultimediaFragment.this.getListener();
                if (listener != null) {
                    listener.onAddLocation();
                }

            }
        });
        ((TextView) this.getCachedView(R.id.expression_tv_chat_add_contact)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MultimediaListener listener = MultimediaFragment.this.getListener();
                if (listener != null) {
                    listener.onAddContact();
                }

            }
        });
        ((TextView) this.getCachedView(R.id.expression_tv_chat_send_money)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MultimediaListener listener = MultimediaFragment.this.getListener();
                if (listener != null) {
                    listener.onSendMoney();
                }

            }
        });
        ((TextView) this.getCachedView(R.id.expression_tv_chat_group_call)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MultimediaListener listener = MultimediaFragment.this.getListener();
                if (listener != null) {
                    listener.onGroupCall();
                }

            }
        });
    }

    /**
     * This and the setters below take a View visibility constant such as View.VISIBLE or
     * View.GONE.
     */
    public final void setLocationVisibility(int visible) {
        TextView view = (TextView) this.getCachedView(R.id.expression_tv_chat_add_location);
        if (view != null) {
            view.setVisibility(visible);
        }

    }

    public final void setPhotoVisibility(int visible) {
        TextView view = (TextView) this.getCachedView(R.id.expression_tv_chat_add_photo);
        if (view != null) {
            view.setVisibility(visible);
        }

    }

    public final void setVideoVisibility(int visible) {
        TextView view = (TextView) this.getCachedView(R.id.expression_tv_chat_add_video);
        if (view != null) {
            view.setVisibility(visible);
        }

    }

    public final void setSendMoneyVisibility(int visible) {
        TextView view = (TextView) this.getCachedView(R.id.expression_tv_chat_send_money);
        if (view != null) {
            view.setVisibility(visible);
        }

    }

    public final void setContactVisibility(int visible) {
        TextView view = (TextView) this.getCachedView(R.id.expression_tv_chat_add_contact);
        if (view != null) {
            view.setVisibility(visible);
        }

    }

    public final void setGroupCallVisibility(int visible) {
        TextView view = (TextView) this.getCachedView(R.id.expression_tv_chat_group_call);
        if (view != null) {
            view.setVisibility(visible);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hidden by default; since this runs after onCreateView, a host can show them again later
        // through the setters.
        this.setSendMoneyVisibility(View.GONE);
        this.setGroupCallVisibility(View.GONE);
        this.setClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.expression_fragment_media_tools, container, false);
        return view;
    }


    // Looks a view up once and caches it by id until the view is destroyed
    public View getCachedView(int id) {
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }

        View view = (View) this.viewCache2.get(id);
        // A miss also happens when an earlier findViewById returned null, because that null was
        // stored as the value; the lookup is then repeated.
        if (view == null) {
            View root = this.getView();
            // getView is null before onCreateView returns and after the view is destroyed; nothing
            // is cached then, so a later call tries again.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // The int id is boxed to an Integer key, matching the boxed get above.
            this.viewCache2.put(id, view);
        }

        return view;
    }

    /**
     * Clears viewCache2, not the inherited viewCache; the base onDestroyView already calls this
     * override, so it runs twice on destruction, the second time on an empty map.
     */
    @Override
    public void clearViewCache() {
        if (this.viewCache2 != null) {
            this.viewCache2.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Companion {
        public final MultimediaFragment newInstance() {
            return new MultimediaFragment();
        }

        public Companion() {
        }
    }
}
