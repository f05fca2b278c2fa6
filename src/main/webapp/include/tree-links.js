// The links the bboss tree tag writes call these functions of bboss's tree script, which
// bboss-taglib does not ship: an expand/collapse icon reloads the tree page with its url, a node
// opens its href (with selected=<node id>) in the tag's target.
function doClickImageIcon(url) { location.href = url; }
function doclickevt(icon) { icon.onclick(); }
function doClickTreeNode(url, id, target) { window.open(url, target && target != 'null' ? target : '_self'); }
